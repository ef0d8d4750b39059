// Stand-in for Minecraft's DimensionDataStorage: saved data by name; save() writes dirty data to the store it was made with.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, CompoundTag> store;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Map<String, CompoundTag> store) {
        this.store = store;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        // The factory's data fix type is never applied and registries are empty, unlike Minecraft,
        // which upgrades old data.
        return (T) cache.computeIfAbsent(name, key -> store.containsKey(key)
                ? factory.deserializer().apply(store.get(key).copy(), RegistryAccess.EMPTY)
                : factory.constructor().get());
    }

    public void save() {
        cache.forEach((name, data) -> {
            if (data.isDirty()) {
                store.put(name, data.save(new CompoundTag(), RegistryAccess.EMPTY));
                data.setDirty(false);
            }
        });
    }
}
