// Stand-in for Minecraft's OptionInstance: one named client setting holding a value.
package net.minecraft.client;

public final class OptionInstance<T> {
    private T value;

    OptionInstance(T initialValue) {
        this.value = initialValue;
    }

    public T get() {
        return value;
    }
}
