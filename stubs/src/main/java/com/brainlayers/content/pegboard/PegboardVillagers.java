// Stand-in for the pegboard mod's villager profession registration.
package com.brainlayers.content.pegboard;

import com.google.common.collect.ImmutableSet;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class PegboardVillagers {
    public static final DeferredRegister<VillagerProfession> PROFESSIONS =
            DeferredRegister.create(Registries.VILLAGER_PROFESSION, "brainlayers");
    public static final DeferredHolder<VillagerProfession, VillagerProfession> PROFESSION =
            PROFESSIONS.register("pegboard_artist", () -> new VillagerProfession("pegboard_artist",
                    poi -> false, poi -> false, ImmutableSet.of(), ImmutableSet.of(), null));

    private PegboardVillagers() {
    }
}
