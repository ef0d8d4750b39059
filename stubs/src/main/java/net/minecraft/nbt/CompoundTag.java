// Stand-in for Minecraft's CompoundTag: named tags; reads of missing or mistyped keys give defaults.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.copy()));
        return copy;
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public boolean contains(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && tag.getId() == type;
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    /**
     * A null tag is stored here; Minecraft's put throws IllegalArgumentException for it.
     */
    public Tag put(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public void putInt(String key, int value) { tags.put(key, new NumericTag(TAG_INT, value)); }
    public void putFloat(String key, float value) { tags.put(key, new NumericTag(TAG_FLOAT, value)); }
    public void putByte(String key, byte value) { tags.put(key, new NumericTag(TAG_BYTE, value)); }
    public void putBoolean(String key, boolean value) { putByte(key, (byte) (value ? 1 : 0)); }
    public void putString(String key, String value) { tags.put(key, StringTag.valueOf(value)); }
    /**
     * Array puts and gets copy the array here, while Minecraft's array tags share the caller's
     * array.
     */
    public void putByteArray(String key, byte[] value) { tags.put(key, new ArrayTag(TAG_BYTE_ARRAY, value.clone())); }
    public void putIntArray(String key, int[] value) { tags.put(key, new ArrayTag(TAG_INT_ARRAY, value.clone())); }

    private Number number(String key) {
        return tags.get(key) instanceof NumericTag numeric ? numeric.value() : 0;
    }

    public int getInt(String key) { return number(key).intValue(); }
    public float getFloat(String key) { return number(key).floatValue(); }
    public byte getByte(String key) { return number(key).byteValue(); }
    public boolean getBoolean(String key) { return getByte(key) != 0; }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag string ? string.value() : "";
    }

    public byte[] getByteArray(String key) {
        return contains(key, TAG_BYTE_ARRAY) ? ((byte[]) ((ArrayTag) tags.get(key)).array()).clone() : new byte[0];
    }

    public int[] getIntArray(String key) {
        return contains(key, TAG_INT_ARRAY) ? ((int[]) ((ArrayTag) tags.get(key)).array()).clone() : new int[0];
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    public ListTag getList(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getFirst().getId() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag compound && tags.equals(compound.tags);
    }

    @Override
    public int hashCode() {
        // Hashes only the keys, while Minecraft hashes keys and values; equal compounds still get
        // equal hashes.
        return tags.keySet().hashCode();
    }

    @Override
    public String toString() {
        // Prints Java map text, not SNBT as Minecraft does.
        return tags.toString();
    }
}
