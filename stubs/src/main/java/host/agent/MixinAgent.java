// Stand-in for the loader's Mixin support: a Java agent that applies ppbule's Mixins to classes as they load.
package host.agent;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
    private static final String[] SKIPPED = {"org/spongepowered/", "org/objectweb/asm/", "com/llamalad7/mixinextras/",
            "java/", "javax/", "jdk/", "sun/", "com/sun/", "host/agent/"};
    private static final Map<String, Throwable> FAILURES = new ConcurrentHashMap<>();

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
        MixinBootstrap.init();
        IMixinTransformer transformer = ((HostMixinService) MixinService.getService()).transformer();
        MixinExtrasBootstrap.init();
        Mixins.addConfiguration("ppbule.mixins.json");
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.INIT);
        gotoPhase.invoke(null, Phase.DEFAULT);
        ClassLoader system = ClassLoader.getSystemClassLoader();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only classes defined by the system class loader are transformed, and only on
                // first definition. Redefinitions and the prefixes in SKIPPED are passed through
                // unchanged.
                if (loader != system || name == null || redefined != null || skipped(name)) {
                    return null;
                }
                String dotted = name.replace('/', '.');
                try {
                    return transformer.transformClassBytes(dotted, dotted, bytes);
                } catch (Throwable failure) {
                    FAILURES.put(dotted, failure);
                    failure.printStackTrace();
                    return failing(bytes, name);
                }
            }
        });
    }

    public static Error failure(String name) {
        return new Error("Mixin failed on " + name, FAILURES.get(name));
    }

    private static boolean skipped(String name) {
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A class whose Mixin application throws still loads, but its static initializer is replaced
     * by one that throws failure(name), so the error shows on first use of the class rather than
     * at load.
     */
    private static byte[] failing(byte[] bytes, String name) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        node.methods.removeIf(method -> method.name.equals("<clinit>"));
        MethodNode init = new MethodNode(Opcodes.ACC_STATIC, "<clinit>", "()V", null, null);
        init.visitLdcInsn(name.replace('/', '.'));
        init.visitMethodInsn(Opcodes.INVOKESTATIC, "host/agent/MixinAgent", "failure", "(Ljava/lang/String;)Ljava/lang/Error;", false);
        init.visitInsn(Opcodes.ATHROW);
        init.visitMaxs(1, 0);
        node.methods.add(init);
        ClassWriter writer = new ClassWriter(0);
        node.accept(writer);
        return writer.toByteArray();
    }
}
