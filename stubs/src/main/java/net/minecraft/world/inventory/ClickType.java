// Stand-in for Minecraft's ClickType: the kinds of click in a container screen.
package net.minecraft.world.inventory;

/**
 * Minecraft also defines SWAP, CLONE, THROW, QUICK_CRAFT and PICKUP_ALL.
 */
public enum ClickType {
    PICKUP, QUICK_MOVE
}
