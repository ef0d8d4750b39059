// Stand-in for Minecraft's DataComponentType: a kind of item component, with how it is saved.
package net.minecraft.core.component;

import java.util.function.Function;

import net.minecraft.nbt.Tag;

public record DataComponentType<T>(String name, Function<T, Tag> save, Function<Tag, T> load) {
}
