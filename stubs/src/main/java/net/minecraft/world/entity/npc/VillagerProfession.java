// Stand-in for Minecraft's VillagerProfession: a named villager job.
package net.minecraft.world.entity.npc;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.sounds.SoundEvent;

public record VillagerProfession(String name, Predicate<?> heldJobSite, Predicate<?> acquirableJobSite, Set<?> requestedItems,
                                 Set<?> secondaryPoi, SoundEvent workSound) {
}
