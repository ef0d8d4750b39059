// Stand-in for Minecraft's client: the integrated client's player, level, game mode, screen and renderers.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Font font = new Font();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final MinecraftServer singleplayerServer;
    public final ClientLevel level;
    public final LocalPlayer player;
    public final MultiPlayerGameMode gameMode;
    public Screen screen;

    public Minecraft(MinecraftServer server) {
        instance = this;
        this.singleplayerServer = server;
        this.level = new ClientLevel(server.overworld());
        this.player = new LocalPlayer(this, level);
        this.gameMode = new MultiPlayerGameMode(this);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public void setScreen(Screen newScreen) {
        Screen old = screen;
        screen = newScreen;
        if (old != null) {
            old.removed();
        }
        if (newScreen != null) {
            // The new screen is always initialised at a fixed 480 by 270 size rather than the
            // window's scaled size.
            newScreen.init(this, 480, 270);
        }
    }
}
