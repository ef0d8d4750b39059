// Stand-in for the pegboard mod's network payloads: the client's pegboard actions, run on the open menu.
package com.brainlayers.network;

import com.brainlayers.content.pegboard.PegboardMenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class PegboardPayloads {
    private PegboardPayloads() {
    }

    public record Action(int containerId, int action, int key, int pid, int flags) implements CustomPacketPayload {
        public static final Type<Action> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("brainlayers", "pegboard_action"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Action> STREAM_CODEC = new StreamCodec<>() {
            @Override
            public Action decode(RegistryFriendlyByteBuf buf) {
                return new Action(buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt());
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buf, Action action) {
                buf.writeVarInt(action.containerId);
                buf.writeVarInt(action.action);
                buf.writeVarInt(action.key);
                buf.writeVarInt(action.pid);
                buf.writeVarInt(action.flags);
            }
        };

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToServer(Action.TYPE, Action.STREAM_CODEC, PegboardPayloads::handle);
    }

    private static void handle(Action action, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player().containerMenu instanceof PegboardMenu menu && menu.containerId == action.containerId()) {
                menu.action(action.action(), action.key(), action.pid(), action.flags());
            }
        });
    }
}
