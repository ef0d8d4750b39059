// Stand-in for Minecraft's MultiPlayerGameMode: the client's clicks and uses, carried out on the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public ServerPlayer serverPlayer() {
        return minecraft.getSingleplayerServer().getPlayerList().getPlayers().getFirst();
    }

    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hitResult) {
        InteractionResult client = player.level().getBlockState(hitResult.getBlockPos()).useWithoutItem(player.level(), player, hitResult);
        ServerPlayer server = serverPlayer();
        server.level().getBlockState(hitResult.getBlockPos()).useWithoutItem(server.level(), server, hitResult);
        return client;
    }

    /**
     * Minecraft applies the click to the client's own menu and sends a packet. This stub runs it
     * only on the server player's menu, directly.
     */
    public void handleInventoryMouseClick(int containerId, int slotId, int button, ClickType clickType, Player player) {
        AbstractContainerMenu menu = serverPlayer().containerMenu;
        if (menu.containerId == containerId) {
            menu.clicked(slotId, button, clickType, serverPlayer());
            menu.broadcastChanges();
        }
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        AbstractContainerMenu menu = serverPlayer().containerMenu;
        if (menu.containerId == containerId && menu.clickMenuButton(serverPlayer(), buttonId)) {
            menu.broadcastChanges();
        }
    }
}
