// Stand-in for Minecraft's DataComponents: the item components the mods use.
package net.minecraft.core.component;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.CustomData;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("minecraft:custom_data",
            data -> data.copyTag(), tag -> CustomData.of((CompoundTag) tag));
    /**
     * Names are saved as plain strings, dropping styling; Minecraft stores them as full text
     * components.
     */
    public static final DataComponentType<Component> ITEM_NAME = new DataComponentType<>("minecraft:item_name",
            name -> StringTag.valueOf(name.getString()), tag -> Component.literal(tag.getAsString()));
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("minecraft:custom_name",
            name -> StringTag.valueOf(name.getString()), tag -> Component.literal(tag.getAsString()));
    public static final DataComponentType<?>[] ALL = {CUSTOM_DATA, ITEM_NAME, CUSTOM_NAME};

    private DataComponents() {
    }
}
