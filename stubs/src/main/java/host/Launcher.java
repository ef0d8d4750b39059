// The stand-in host's start command: loads the mods, prints what ppbule registered, then runs console commands from standard input.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.TreeSet;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class Launcher {
    private static final String MOD_ID = "ppbule";

    private Launcher() {
    }

    public static void main(String[] args) throws IOException {
        Host.startWorld();
        System.out.println("Loaded mods: " + String.join(", ", Host.MOD_BUSES.keySet()));
        Set<String> mixins = appliedMixins();
        System.out.println("Mixins applied (" + mixins.size() + "): " + mixins);
        print("Items", BuiltInRegistries.ITEM);
        print("Blocks", BuiltInRegistries.BLOCK);
        print("Menus", BuiltInRegistries.MENU);
        print("Recipe serializers", BuiltInRegistries.RECIPE_SERIALIZER);
        System.out.println("Payloads: " + ppbule(PayloadRegistrar.TO_SERVER.keySet()));
        Set<String> commands = new TreeSet<>();
        Host.server.getCommands().getDispatcher().getRoot().getChildren().forEach(node -> commands.add(node.getName()));
        System.out.println("Commands: " + commands);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line.strip());
                Host.server.getCommands().performPrefixedCommand(Host.server.createCommandSourceStack(), line.strip());
            }
        }
        Host.stopWorld();
    }

    private static void print(String label, Registry<?> registry) {
        System.out.println(label + ": " + ppbule(registry.keySet()));
    }

    private static Set<String> ppbule(Set<ResourceLocation> ids) {
        Set<String> names = new TreeSet<>();
        ids.stream().filter(id -> id.getNamespace().equals(MOD_ID)).forEach(id -> names.add(id.getPath()));
        return names;
    }

    private static Set<String> appliedMixins() throws IOException {
        JsonObject config;
        try (InputStreamReader reader = new InputStreamReader(
                ClassLoader.getSystemResourceAsStream(MOD_ID + ".mixins.json"), StandardCharsets.UTF_8)) {
            config = JsonParser.parseReader(reader).getAsJsonObject();
        }
        Set<String> targets = new TreeSet<>();
        for (String list : new String[]{"mixins", "client"}) {
            for (JsonElement name : config.getAsJsonArray(list)) {
                String mixin = config.get("package").getAsString() + "." + name.getAsString();
                ClassNode node = new ClassNode();
                new ClassReader(mixin).accept(node, ClassReader.SKIP_CODE);
                List<?> values = node.invisibleAnnotations.getFirst().values;
                for (Object target : (List<?>) values.get(1)) {
                    targets.add(target instanceof Type type ? type.getClassName() : (String) target);
                }
            }
        }
        Set<String> applied = new TreeSet<>();
        for (String target : targets) {
            try {
                for (Method method : Class.forName(target).getDeclaredMethods()) {
                    MixinMerged merged = method.getAnnotation(MixinMerged.class);
                    if (merged != null) {
                        applied.add(merged.mixin().substring(merged.mixin().lastIndexOf('.') + 1));
                    }
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Mixin target missing: " + target, e);
            }
        }
        return applied;
    }
}
