// Stand-in for Minecraft's ChatFormatting: the text formats a component can carry.
package net.minecraft;

/**
 * Only GRAY and AQUA exist, unlike Minecraft's full set.
 */
public enum ChatFormatting {
    GRAY, AQUA
}
