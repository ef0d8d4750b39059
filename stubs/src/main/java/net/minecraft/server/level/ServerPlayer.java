// Stand-in for Minecraft's ServerPlayer: the server's player; opening a menu opens its client half and screen too.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player implements CommandSource {
    private final MinecraftServer server;
    private int containerCounter;
    public int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public boolean setGameMode(GameType gameMode) {
        getAbilities().instabuild = gameMode == GameType.CREATIVE;
        Minecraft client = Minecraft.getInstance();
        if (client != null) {
            client.player.getAbilities().instabuild = getAbilities().instabuild;
        }
        // Always true here, unlike Minecraft, which gives false when the player already has that
        // mode.
        return true;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, serverLevel(), permissionLevel);
    }

    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
        return openMenu(provider, buffer -> buffer.writeBlockPos(pos));
    }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (containerMenu != inventoryMenu) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
        extraDataWriter.accept(buffer);
        containerMenu = menu;
        Minecraft client = Minecraft.getInstance();
        if (client != null) {
            AbstractContainerMenu clientMenu = MenuScreens.create(menu.getType(), client, menu.containerId, provider.getDisplayName(), buffer);
            // Slot and carried changes go straight into the client menu built above in this
            // process, in place of the packets Minecraft sends, and slots past the client menu's
            // count are dropped.
            menu.setSynchronizer(new ContainerSynchronizer() {
                @Override
                public void sendSlotChange(AbstractContainerMenu source, int slot, ItemStack stack) {
                    if (slot < clientMenu.slots.size()) {
                        clientMenu.slots.get(slot).set(stack);
                    }
                }

                @Override
                public void sendCarriedChange(AbstractContainerMenu source, ItemStack stack) {
                    clientMenu.setCarried(stack);
                }
            });
        }
        menu.broadcastChanges();
        return OptionalInt.of(menu.containerId);
    }

    @Override
    public void closeContainer() {
        super.closeContainer();
        Minecraft client = Minecraft.getInstance();
        if (client != null && client.player.containerMenu != client.player.inventoryMenu) {
            client.player.clientSideCloseContainer();
        }
    }
}
