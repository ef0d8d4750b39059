// Stand-in for Minecraft's OptionInstance: one named client setting holding a value.
package net.minecraft.client;

public final class OptionInstance<T> {
    private final String caption;
    private T value;

    OptionInstance(String caption, T initialValue) {
        this.caption = caption;
        this.value = initialValue;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return caption + ": " + value;
    }
}
