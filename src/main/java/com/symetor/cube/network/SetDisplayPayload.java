package com.symetor.cube.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Display settings for the open assembly menu, sent as a fixed set of 21 ints.
 */
public record SetDisplayPayload(int menuId, int[] values)
        implements CustomPacketPayload {

    public static final Type<SetDisplayPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ppbule", "set_display"));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static final StreamCodec<RegistryFriendlyByteBuf, SetDisplayPayload> CODEC =
            new StreamCodec<>() {
                @Override
                public @NotNull SetDisplayPayload decode(RegistryFriendlyByteBuf buf) {
                    int menuId = buf.readVarInt();
                    // Always 21 values; this count must stay equal to the loop bound in encode.
                    int[] values = new int[21];
                    for (int i = 0; i < values.length; i++) values[i] = buf.readVarInt();
                    return new SetDisplayPayload(menuId, values);
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buf, SetDisplayPayload p) {
                    buf.writeVarInt(p.menuId());
                    // Missing or short arrays are padded with zeros
                    int[] values = p.values();
                    // Null or short arrays are padded with zeros, and entries past 21 are not
                    // sent.
                    for (int i = 0; i < 21; i++) {
                        buf.writeVarInt(values != null && i < values.length ? values[i] : 0);
                    }
                }
            };
}
