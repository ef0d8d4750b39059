// Stand-in for Minecraft's ByteArrayTag and IntArrayTag: an array held by a tag, copied on the way in and out.
package net.minecraft.nbt;

import java.util.Objects;

public record ArrayTag(byte getId, Object array) implements Tag {
    @Override
    public Tag copy() {
        return new ArrayTag(getId, array instanceof int[] ints ? ints.clone() : ((byte[]) array).clone());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ArrayTag tag && Objects.deepEquals(array, tag.array);
    }

    @Override
    public int hashCode() {
        return array instanceof int[] ints ? java.util.Arrays.hashCode(ints) : java.util.Arrays.hashCode((byte[]) array);
    }
}
