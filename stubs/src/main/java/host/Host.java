// The stand-in host (the mod loader and the integrated game): loads the mods as NeoForge 21.1 does and starts a world.
package host;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.village.VillagerTradesEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Host {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    public static final Map<String, CompoundTag> SAVED_DATA = new HashMap<>();
    public static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    public static MinecraftServer server;
    public static ServerPlayer player;
    public static Minecraft client;

    private Host() {
    }

    public static synchronized void load() {
        if (!MOD_BUSES.isEmpty()) {
            return;
        }
        // The side is fixed to CLIENT here, whereas the real loader sets FMLEnvironment.dist from
        // how the game was launched.
        FMLEnvironment.dist = Dist.CLIENT;
        Map<String, String> modClasses = new HashMap<>();
        List<ClassNode> subscribers = new ArrayList<>();
        for (URL url : ClassPathResources.find("", ".*\\.class")) {
            ClassNode node = readClass(url);
            if (annotation(node, MOD) != null) {
                modClasses.put((String) value(annotation(node, MOD), "value"), node.name.replace('/', '.'));
            } else if (annotation(node, SUBSCRIBER) != null) {
                subscribers.add(node);
            }
        }
        for (String modId : loadOrder(modClasses.keySet())) {
            IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            MOD_BUSES.put(modId, modBus);
            construct(modClasses.get(modId), modBus);
            for (ClassNode node : subscribers) {
                registerSubscriber(node, modId, modBus);
            }
        }
        Registry<?> attachments = NeoForgeRegistries.ATTACHMENT_TYPES;
        for (Registry<?> registry : BuiltInRegistries.REGISTRY.values()) {
            postModBus(new RegisterEvent(registry.key(), registry));
        }
        postModBus(new RegisterPayloadHandlersEvent());
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true));
            postModBus(new BuildCreativeModeTabContentsEvent(tab,
                    ResourceKey.create(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab))));
        }
        postModBus(new RegisterMenuScreensEvent());
    }

    public static void startWorld() {
        load();
        server = new MinecraftServer(SAVED_DATA);
        player = new ServerPlayer(server, server.overworld());
        server.getPlayerList().getPlayers().add(player);
        client = new Minecraft(server);
        server.getRecipeManager().load();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        VillagerTrades.TRADES.clear();
        for (VillagerProfession profession : BuiltInRegistries.VILLAGER_PROFESSION) {
            Map<Integer, List<VillagerTrades.ItemListing>> trades = new HashMap<>();
            for (int level = 1; level <= 5; level++) {
                trades.put(level, new ArrayList<>());
            }
            NeoForge.EVENT_BUS.post(new VillagerTradesEvent(trades, profession));
            VillagerTrades.TRADES.put(profession, trades);
        }
    }

    public static void stopWorld() {
        server.saveAllChunks();
    }

    private static void postModBus(Event event) {
        MOD_BUSES.values().forEach(bus -> bus.post(event));
    }

    /**
     * Every [[dependencies.X]] entry that has a modId makes that mod load before X, and a
     * dependency that is not present is skipped without error. The real loader also reads the
     * ordering, side and type fields and reports missing required dependencies.
     */
    private static List<String> loadOrder(Iterable<String> modIds) {
        Map<String, List<String>> dependencies = new HashMap<>();
        Pattern section = Pattern.compile("\\[\\[dependencies\\.(\\w+)]]([^\\[]*)");
        Pattern modIdLine = Pattern.compile("modId\\s*=\\s*\"(\\w+)\"");
        for (URL url : ClassPathResources.find("META-INF", "neoforge\\.mods\\.toml")) {
            Matcher matcher = section.matcher(read(url));
            while (matcher.find()) {
                Matcher dependency = modIdLine.matcher(matcher.group(2));
                if (dependency.find()) {
                    dependencies.computeIfAbsent(matcher.group(1), key -> new ArrayList<>()).add(dependency.group(1));
                }
            }
        }
        List<String> order = new ArrayList<>();
        for (String modId : modIds) {
            addInOrder(modId, dependencies, modIds, order);
        }
        return order;
    }

    private static void addInOrder(String modId, Map<String, List<String>> dependencies, Iterable<String> present, List<String> order) {
        if (order.contains(modId)) {
            return;
        }
        for (String dependency : dependencies.getOrDefault(modId, List.of())) {
            for (String candidate : present) {
                if (candidate.equals(dependency)) {
                    addInOrder(dependency, dependencies, present, order);
                }
            }
        }
        order.add(modId);
    }

    private static void construct(String className, IEventBus modBus) {
        try {
            Class<?> modClass = Class.forName(className);
            // Only a public constructor taking (IEventBus) or (IEventBus, Dist) in exactly that
            // order, or a public no-argument one, is used. The real loader also accepts a
            // ModContainer parameter and any parameter order.
            for (Constructor<?> constructor : modClass.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 1 && types[0] == IEventBus.class) {
                    constructor.newInstance(modBus);
                    return;
                }
                if (types.length == 2 && types[0] == IEventBus.class && types[1] == Dist.class) {
                    constructor.newInstance(modBus, FMLEnvironment.dist);
                    return;
                }
            }
            modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod " + className, e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void registerSubscriber(ClassNode node, String modId, IEventBus modBus) {
        AnnotationNode subscriber = annotation(node, SUBSCRIBER);
        // A subscriber whose annotation sets no modid is never registered here, while the real
        // loader falls back to the id of the mod that owns the class.
        if (!modId.equals(value(subscriber, "modid"))) {
            return;
        }
        Object sides = value(subscriber, "value");
        if (sides != null && ((List<String[]>) sides).stream().noneMatch(side -> side[1].equals(FMLEnvironment.dist.name()))) {
            return;
        }
        String[] bus = (String[]) value(subscriber, "bus");
        try {
            Class<?> subscriberClass = Class.forName(node.name.replace('/', '.'));
            (bus != null && bus[1].equals("MOD") ? modBus : NeoForge.EVENT_BUS).register(subscriberClass);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ClassNode readClass(URL url) {
        try (InputStream in = url.openStream()) {
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            return node;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String read(URL url) {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static AnnotationNode annotation(ClassNode node, String descriptor) {
        if (node.visibleAnnotations != null) {
            for (AnnotationNode annotation : node.visibleAnnotations) {
                if (annotation.desc.equals(descriptor)) {
                    return annotation;
                }
            }
        }
        return null;
    }

    private static Object value(AnnotationNode annotation, String name) {
        if (annotation.values != null) {
            for (int i = 0; i < annotation.values.size(); i += 2) {
                if (annotation.values.get(i).equals(name)) {
                    return annotation.values.get(i + 1);
                }
            }
        }
        return null;
    }
}
