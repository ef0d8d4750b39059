/*
 * Sends a container id and a fixed-length array of display values from client to server. Like the
 * assemble payload, its codec writes exactly ThreeDDisplay.VALUE_COUNT ints with no length prefix,
 * padding with zeros or truncating. Both sides must therefore share the same VALUE_COUNT.
 */
package com.symetor.cube.network;

import com.symetor.cube.bead.ThreeDDisplay;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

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
                    // Always VALUE_COUNT values, the same count that encode writes.
                    int[] values = new int[ThreeDDisplay.VALUE_COUNT];
                    for (int i = 0; i < values.length; i++) values[i] = buf.readVarInt();
                    return new SetDisplayPayload(menuId, values);
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buf, SetDisplayPayload p) {
                    buf.writeVarInt(p.menuId());
                    // Entries past VALUE_COUNT are never sent, and a null array goes out as all
                    // zeros; with a longer array, only the first VALUE_COUNT entries survive the
                    // round trip.
                    int[] values = p.values();
                    for (int i = 0; i < ThreeDDisplay.VALUE_COUNT; i++) {
                        buf.writeVarInt(values != null && i < values.length ? values[i] : 0);
                    }
                }
            };
}
