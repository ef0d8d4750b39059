// Stand-in for Minecraft's MutableComponent: a component that takes formats (not kept here).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;

    public MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    @Override
    public ComponentContents getContents() {
        return contents;
    }

    public MutableComponent withStyle(ChatFormatting... formatting) {
        // The formatting is dropped here, while Minecraft's withStyle applies it to the
        // component's style.
        return this;
    }

    @Override
    public String getString() {
        return contents.resolve();
    }

    @Override
    public String toString() {
        return getString();
    }
}
