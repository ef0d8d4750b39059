// Stand-in for Minecraft's CustomRecipe: a crafting recipe whose logic is code, not data.
package net.minecraft.world.item.crafting;

public abstract class CustomRecipe implements CraftingRecipe {
    /**
     * The category is dropped; Minecraft keeps it for category().
     */
    protected CustomRecipe(CraftingBookCategory category) {
    }
}
