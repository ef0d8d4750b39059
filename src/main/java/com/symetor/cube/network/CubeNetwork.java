/*
 * Registers three client-to-server payloads and routes each one to a handler. Each handler defers
 * its work with enqueueWork and acts only if three checks pass: the sender is a server player, the
 * open menu has the expected type, and that menu's container id matches the one carried in the
 * payload. Otherwise the packet is dropped without a reply. Matching the id keeps a request made
 * for one menu from reaching a different menu the player opened afterwards.
 */
package com.symetor.cube.network;

import com.symetor.cube.menu.AssemblyMenu;
import com.symetor.cube.menu.ProjectionMenu;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class CubeNetwork {

    /**
     * Version string under which all three payloads are registered.
     */
    private static final String PROTOCOL_VERSION = "1";

    private CubeNetwork() {}

    /**
     * Must be given the payload registration event; all three payloads are playToServer, so only
     * the server handles them.
     */
    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);
        registrar.playToServer(
                CreateBlueprintPayload.TYPE,
                CreateBlueprintPayload.CODEC,
                CubeNetwork::handleCreateBlueprint);
        registrar.playToServer(
                AssembleThreeDPayload.TYPE,
                AssembleThreeDPayload.CODEC,
                CubeNetwork::handleAssemble);
        registrar.playToServer(
                SetDisplayPayload.TYPE,
                SetDisplayPayload.CODEC,
                CubeNetwork::handleSetDisplay);
    }

    private static void handleSetDisplay(SetDisplayPayload payload, IPayloadContext context) {
        // enqueueWork runs the lambda on the main game thread, so the menu is read and changed
        // there rather than on the network thread.
        context.enqueueWork(() -> {
            Player player = context.player();
            if (!(player instanceof ServerPlayer)) return;
            AbstractContainerMenu menu = player.containerMenu;
            if (!(menu instanceof AssemblyMenu assembly)) return;
            // The ids differ when the player has opened another menu since the packet was sent,
            // and the stale request is then ignored.
            if (assembly.containerId != payload.menuId()) return;
            assembly.applyDisplay(payload.values());
        });
    }

    private static void handleAssemble(AssembleThreeDPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (!(player instanceof ServerPlayer)) return;
            AbstractContainerMenu menu = player.containerMenu;
            if (!(menu instanceof AssemblyMenu assembly)) return;
            if (assembly.containerId != payload.menuId()) return;
            assembly.assemble(payload.offsets(), payload.rotations());
        });
    }

    private static void handleCreateBlueprint(CreateBlueprintPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            if (!(player instanceof ServerPlayer)) return;

            AbstractContainerMenu menu = player.containerMenu;
            // Blueprint requests go to ProjectionMenu, while display and assemble requests both go
            // to AssemblyMenu.
            if (!(menu instanceof ProjectionMenu projectionMenu)) return;
            if (projectionMenu.containerId != payload.menuId()) return;

            projectionMenu.acceptBlueprint(payload);
        });
    }
}
