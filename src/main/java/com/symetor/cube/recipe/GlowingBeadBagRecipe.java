/*
 * Crafting recipe that turns one bead bag of a glow-capable color plus one glow ink sac into a bag
 * of the glowing color with the same bead count. matches accepts a grid holding exactly those two
 * items, in any slots, and nothing else. assemble finds the bag again, maps its color through
 * GlowBeads.toGlow and gives the result a fixed translated name. The serializer builds the recipe
 * from its crafting book category alone.
 */
package com.symetor.cube.recipe;

import com.brainlayers.content.pegboard.PegboardItem;
import com.symetor.cube.bead.GlowBeads;
import com.symetor.cube.registry.CubeRecipes;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class GlowingBeadBagRecipe extends CustomRecipe {

    /**
     * Translation key set as the result's item name, so every crafted glowing bag shows the same
     * name whatever its color.
     */
    public static final String GLOWING_BAG_NAME = "item.ppbule.glowing_bead_bag";

    public GlowingBeadBagRecipe(CraftingBookCategory category) {
        super(category);
    }

    @Override
    public boolean matches(CraftingInput input, @NotNull Level level) {
        ItemStack bag = ItemStack.EMPTY;
        boolean inkSac = false;
        for (int i = 0; i < input.size(); i++) {
            var stack = input.getItem(i);
            if (stack.isEmpty()) {
                continue;
            }
            // A second qualifying bag, a second ink sac or any other item rejects the grid; bag
            // plus ink sac plus a stick fails, while bag plus ink sac in any two slots passes.
            if (isColoredBeadBag(stack)) {
                if (!bag.isEmpty()) {
                    return false;
                }
                bag = stack;
            } else if (stack.is(Items.GLOW_INK_SAC)) {
                if (inkSac) {
                    return false;
                }
                inkSac = true;
            } else {
                return false;
            }
        }
        // Both flags are needed, so an empty grid or a lone bag fails.
        return !bag.isEmpty() && inkSac;
    }

    @Override
    public @NotNull ItemStack assemble(CraftingInput input, HolderLookup.@NotNull Provider registries) {
        for (int i = 0; i < input.size(); i++) {
            ItemStack bag = input.getItem(i);
            if (!isColoredBeadBag(bag)) {
                continue;
            }
            int glowingColor = GlowBeads.toGlow(PegboardItem.color(bag));
            // A negative result from toGlow means there is no glowing color, and the craft yields
            // nothing.
            if (glowingColor < 0) {
                return ItemStack.EMPTY;
            }
            // A new bag is built from the glowing color and the source bag's bead count.
            ItemStack result = PegboardItem.bag(glowingColor, PegboardItem.beadCount(bag));
            result.set(DataComponents.ITEM_NAME, Component.translatable(GLOWING_BAG_NAME));
            return result;
        }
        return ItemStack.EMPTY;
    }

    private static boolean isColoredBeadBag(ItemStack stack) {
        // A stack counts as the bag only if it is a PegboardItem of kind BAG whose color
        // GlowBeads.canGlow accepts. matches and assemble both use this test, so they agree on
        // which stack is the bag.
        return stack.getItem() instanceof PegboardItem item
                && item.kind == PegboardItem.Kind.BAG
                && GlowBeads.canGlow(PegboardItem.color(stack));
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // The two ingredients need only two slots, so any grid with at least two cells, even 2x1,
        // fits.
        return width * height >= 2;
    }

    @Override
    public @NotNull RecipeSerializer<?> getSerializer() {
        return CubeRecipes.GLOWING_BEAD_BAG_SERIALIZER.get();
    }
}
