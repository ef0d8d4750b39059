// Stand-in for Minecraft's Items: the vanilla items the mods and their tests use, registered under minecraft.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item MAP = register("map");
    public static final Item COPPER_INGOT = register("copper_ingot");
    public static final Item GLOW_INK_SAC = register("glow_ink_sac");
    public static final Item APPLE = register("apple");
    public static final Item STICK = register("stick");
    public static final Item GLASS_PANE = register("glass_pane");
    public static final Item WHITE_STAINED_GLASS_PANE = register("white_stained_glass_pane");
    public static final Item ORANGE_STAINED_GLASS_PANE = register("orange_stained_glass_pane");
    public static final Item MAGENTA_STAINED_GLASS_PANE = register("magenta_stained_glass_pane");
    public static final Item LIGHT_BLUE_STAINED_GLASS_PANE = register("light_blue_stained_glass_pane");
    public static final Item YELLOW_STAINED_GLASS_PANE = register("yellow_stained_glass_pane");
    public static final Item LIME_STAINED_GLASS_PANE = register("lime_stained_glass_pane");
    public static final Item PINK_STAINED_GLASS_PANE = register("pink_stained_glass_pane");
    public static final Item GRAY_STAINED_GLASS_PANE = register("gray_stained_glass_pane");
    public static final Item LIGHT_GRAY_STAINED_GLASS_PANE = register("light_gray_stained_glass_pane");
    public static final Item CYAN_STAINED_GLASS_PANE = register("cyan_stained_glass_pane");
    public static final Item PURPLE_STAINED_GLASS_PANE = register("purple_stained_glass_pane");
    public static final Item BLUE_STAINED_GLASS_PANE = register("blue_stained_glass_pane");
    public static final Item BROWN_STAINED_GLASS_PANE = register("brown_stained_glass_pane");
    public static final Item GREEN_STAINED_GLASS_PANE = register("green_stained_glass_pane");
    public static final Item RED_STAINED_GLASS_PANE = register("red_stained_glass_pane");
    public static final Item BLACK_STAINED_GLASS_PANE = register("black_stained_glass_pane");

    private Items() {
    }

    /**
     * Each entry is a plain Item with default properties, unlike Minecraft, where the glass panes
     * are block items tied to their blocks.
     */
    private static Item register(String name) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), new Item(new Item.Properties()));
    }
}
