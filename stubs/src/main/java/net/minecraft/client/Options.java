// Stand-in for Minecraft's Options: the client settings the mod reads.
package net.minecraft.client;

public class Options {
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);

    public Options() {
    }

    public OptionInstance<Integer> fov() {
        return fov;
    }
}
