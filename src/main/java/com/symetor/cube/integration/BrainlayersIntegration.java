/*
 * Places the mod's five bead entries (projection table, blueprint, smithing template, glue and
 * assembly table) into the creative tab keyed brainlayers:brainlayers, in that order. Only the
 * event passed in is touched, and every other tab is ignored.
 */
package com.symetor.cube.integration;

import com.symetor.cube.registry.CubeBlocks;
import com.symetor.cube.registry.CubeItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

public final class BrainlayersIntegration {
    /**
     * Built from namespace and path alone, so it matches the tab's key by value without looking up
     * the tab itself.
     */
    private static final ResourceKey<CreativeModeTab> BRAINLAYERS_TAB = ResourceKey.create(Registries.CREATIVE_MODE_TAB,
            ResourceLocation.fromNamespaceAndPath("brainlayers", "brainlayers"));

    private BrainlayersIntegration() {
    }

    public static void addCreativeTabItems(BuildCreativeModeTabContentsEvent event) {
        if (BRAINLAYERS_TAB.equals(event.getTabKey())) {
            event.accept(new ItemStack(CubeBlocks.BEAD_PROJECTION_TABLE.get()));
            event.accept(new ItemStack(CubeItems.BEAD_BLUEPRINT.get()));
            event.accept(new ItemStack(CubeItems.BEAD_SMITHING_TEMPLATE.get()));
            event.accept(new ItemStack(CubeItems.GLUE.get()));
            event.accept(new ItemStack(CubeBlocks.BEAD_ASSEMBLY_TABLE.get()));
        }
    }
}
