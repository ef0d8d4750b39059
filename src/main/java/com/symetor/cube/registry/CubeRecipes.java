/*
 * Registers the glowing bead bag recipe serializer under "glowing_bead_bag".
 * SimpleCraftingRecipeSerializer builds each recipe from its crafting category alone, which
 * matches the recipe's one-argument constructor. The recipe's getSerializer returns this same
 * holder.
 */
package com.symetor.cube.registry;

import com.symetor.cube.recipe.GlowingBeadBagRecipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class CubeRecipes {

    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "ppbule");

    public static final DeferredHolder<RecipeSerializer<?>, SimpleCraftingRecipeSerializer<GlowingBeadBagRecipe>>
            GLOWING_BEAD_BAG_SERIALIZER =
            RECIPE_SERIALIZERS.register("glowing_bead_bag",
                    () -> new SimpleCraftingRecipeSerializer<>(GlowingBeadBagRecipe::new));

    private CubeRecipes() {
    }

    public static void register(IEventBus modEventBus) {
        // Without this call on the mod event bus the holder stays unbound, and getSerializer
        // cannot resolve it.
        RECIPE_SERIALIZERS.register(modEventBus);
    }
}
