// Stand-in for Minecraft's RecipeManager: the recipes read from data/<ns>/recipe/*.json.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import host.ClassPathResources;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    public void load() {
        recipes.clear();
        // Subfolders of a recipe folder are not matched, unlike Minecraft, which loads them too.
        for (URL url : ClassPathResources.find("data", "[^/]+/recipe/[^/]+\\.json")) {
            String path = url.getPath();
            String[] parts = path.substring(path.lastIndexOf("/data/") + 6).split("/");
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(json.get("type").getAsString()));
                // An unknown type is skipped silently; Minecraft logs a parsing error.
                if (serializer != null) {
                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(parts[0], parts[parts.length - 1].replace(".json", ""));
                    recipes.add(new RecipeHolder<>(id, serializer.fromJson(json)));
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + url, e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public Optional<RecipeHolder<CraftingRecipe>> getCraftingRecipeFor(CraftingInput input, Level level) {
        for (RecipeHolder<?> holder : recipes) {
            if (holder.value() instanceof CraftingRecipe recipe
                    && recipe.canCraftInDimensions(input.width(), input.height()) && recipe.matches(input, level)) {
                return Optional.of((RecipeHolder<CraftingRecipe>) holder);
            }
        }
        return Optional.empty();
    }
}
