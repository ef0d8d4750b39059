// Stand-in for NeoForge's AttachmentHolder: attachments by type, saved under neoforge:attachments by their registry names.
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class AttachmentHolder implements IAttachmentHolder {
    public static final String ATTACHMENTS_NBT_KEY = "neoforge:attachments";
    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, key -> type.defaultValueSupplier.get());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T setData(AttachmentType<T> type, T data) {
        // Null data is stored here; NeoForge's setData rejects null.
        return (T) attachments.put(type, data);
    }

    protected CompoundTag serializeAttachments(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> write(tag, type, value, provider));
        return tag.isEmpty() ? null : tag;
    }

    @SuppressWarnings("unchecked")
    private <T> void write(CompoundTag tag, AttachmentType<T> type, Object value, HolderLookup.Provider provider) {
        if (type.serializer != null) {
            Tag saved = type.serializer.write((T) value, provider);
            if (saved != null) {
                tag.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), saved);
            }
        }
    }

    protected void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            // Keys of unknown types are skipped silently; NeoForge logs an error for them.
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            if (type != null && type.serializer != null) {
                attachments.put(type, type.serializer.read(this, tag.get(key), provider));
            }
        }
    }
}
