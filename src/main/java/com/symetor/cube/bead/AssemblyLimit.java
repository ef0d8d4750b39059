/*
 * World-wide saved setting for the maximum assembly depth, stored as one integer. Values read from
 * disk or set at runtime are clamped to 1..64. Setting a value marks the data dirty so it is
 * saved.
 */
package com.symetor.cube.bead;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

public class AssemblyLimit extends SavedData {
    
    public static final String DATA_NAME = "ppbule_assembly_limit";
    
    public static final int DEFAULT_MAX_DEPTH = 15;
    
    public static final int HARD_LIMIT = 64;
    
    private static final String TAG_MAX_DEPTH = "MaxDepth";
    
    private int maxDepth = DEFAULT_MAX_DEPTH;
    
    /**
     * Always goes through the overworld's storage, whichever level is passed in, so every
     * dimension sees one value. The first call creates an instance with the default of 15 if none
     * is stored.
     */
    public static AssemblyLimit get(ServerLevel level) {
        return level.getServer().overworld().getDataStorage().computeIfAbsent(
                new Factory<>(AssemblyLimit::new, AssemblyLimit::load, null),
                DATA_NAME);
    }
    
    private static AssemblyLimit load(CompoundTag tag, HolderLookup.Provider registries) {
        AssemblyLimit data = new AssemblyLimit();
        if (tag.contains(TAG_MAX_DEPTH)) {
            data.maxDepth = Mth.clamp(tag.getInt(TAG_MAX_DEPTH), 1, HARD_LIMIT);
        }
        return data;
    }
    
    @NotNull
    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.@NotNull Provider registries) {
        tag.putInt(TAG_MAX_DEPTH, maxDepth);
        return tag;
    }
    
    public int maxDepth() {
        return maxDepth;
    }
    
    public void setMaxDepth(int value) {
        this.maxDepth = Mth.clamp(value, 1, HARD_LIMIT);
        setDirty();
    }
}
