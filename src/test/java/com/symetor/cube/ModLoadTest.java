/*
 * Checks that loading the mod wires everything in. Ten target classes are loaded, and for each
 * method the mixin processor marked as merged, the name of the mixin that supplied it is gathered;
 * exactly ten distinct names are expected. The test then checks a glow colour passes the palette,
 * looks up five items and a recipe serializer, and checks screen constructors for both menu types.
 */
package com.symetor.cube;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brainlayers.content.pegboard.BeadPalette;
import com.symetor.cube.bead.GlowBeads;
import com.symetor.cube.registry.CubeMenus;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class ModLoadTest extends GameTest {
    @Test
    void modLoadsWithMixinsRegistriesAndScreens() throws Exception {
        Set<String> mixins = new TreeSet<>();
        for (String target : new String[]{"com.brainlayers.content.pegboard.BeadDecoration", "com.brainlayers.content.pegboard.BeadPalette",
                "com.brainlayers.content.pegboard.PegboardCanvas", "com.brainlayers.content.pegboard.PegboardMenu",
                "com.brainlayers.content.pegboard.PegboardTableBlockEntity", "com.brainlayers.client.pegboard.BeadRendering$Artwork",
                "com.brainlayers.client.pegboard.BeadDecorationRendering", "net.minecraft.client.renderer.ItemInHandRenderer",
                "com.brainlayers.client.pegboard.PegboardCanvasTexture", "com.brainlayers.client.pegboard.PegboardScreen"}) {
            // Class.forName loads the target, and its declared methods include the ones mixins
            // merged in.
            for (Method method : Class.forName(target).getDeclaredMethods()) {
                if (method.isAnnotationPresent(MixinMerged.class)) {
                    mixins.add(method.getAnnotation(MixinMerged.class).mixin());
                }
            }
        }
        // Distinct mixin names are counted, not methods or targets. The TreeSet keeps the failure
        // message sorted.
        assertEquals(10, mixins.size(), mixins.toString());
        // The glow form of colour 3 must pass BeadPalette's check.
        assertTrue(BeadPalette.valid(GlowBeads.toGlow(3)));
        for (String item : new String[]{"bead_blueprint", "bead_smithing_template", "glue", "bead_projection_table", "bead_assembly_table"}) {
            assertNotNull(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("ppbule", item)), item);
        }
        assertNotNull(BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.fromNamespaceAndPath("ppbule", "glowing_bead_bag")));
        // Non-null means a screen factory is registered for the menu type; the same holds for the
        // assembly type next.
        assertNotNull(MenuScreens.getConstructor(CubeMenus.PROJECTION.get()));
        assertNotNull(MenuScreens.getConstructor(CubeMenus.ASSEMBLY.get()));
    }
}
