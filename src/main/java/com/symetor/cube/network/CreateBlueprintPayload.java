/*
 * Carries a blueprint request from client to server: a container id, a size, a pixel byte array
 * and a name. The composite codec writes the four fields in the listed order and rebuilds the
 * record through its canonical constructor. The order of the getter pairs must therefore match the
 * record's component order.
 */
package com.symetor.cube.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record CreateBlueprintPayload(int menuId, int size, byte[] pixels, String name)
        implements CustomPacketPayload {

    public static final Type<CreateBlueprintPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ppbule", "create_blueprint"));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * BYTE_ARRAY writes its own length prefix, so pixels may be any length, unlike the fixed-count
     * int arrays of the other payloads.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CreateBlueprintPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, CreateBlueprintPayload::menuId,
                    ByteBufCodecs.VAR_INT, CreateBlueprintPayload::size,
                    ByteBufCodecs.BYTE_ARRAY, CreateBlueprintPayload::pixels,
                    ByteBufCodecs.STRING_UTF8, CreateBlueprintPayload::name,
                    CreateBlueprintPayload::new
            );
}
