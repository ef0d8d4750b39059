// Stand-in for Minecraft's ChatFormatting: the text formats a component can carry.
package net.minecraft;

public enum ChatFormatting {
    BLACK, DARK_GRAY, GRAY, WHITE, RED, GREEN, AQUA, YELLOW, GOLD, BOLD, ITALIC
}
