// Stand-in for Minecraft's HolderLookup: the registry lookups handed to (de)serializers.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
