/*
 * Carries a client-to-server request to assemble in an open menu: the menu's container id plus
 * fifteen offsets and fifteen rotations. The codec always writes exactly OFFSET_COUNT values per
 * array. It pads short or null arrays with zeros and drops extras, so decode can read a fixed
 * count with no length prefix.
 */
package com.symetor.cube.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record AssembleThreeDPayload(int menuId, int[] offsets, int[] rotations)
        implements CustomPacketPayload {

    public static final Type<AssembleThreeDPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ppbule", "assemble_three_d"));

    /**
     * Fixed length of both arrays on the wire; encode and decode both loop to this count, so the
     * two sides must agree on it.
     */
    public static final int OFFSET_COUNT = 15;

    public AssembleThreeDPayload(int menuId, int[] offsets) {
        // When only offsets are given, rotations default to fifteen zeros.
        this(menuId, offsets, new int[OFFSET_COUNT]);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static final StreamCodec<RegistryFriendlyByteBuf, AssembleThreeDPayload> CODEC =
            new StreamCodec<>() {
                @Override
                public @NotNull AssembleThreeDPayload decode(RegistryFriendlyByteBuf buf) {
                    int menuId = buf.readVarInt();
                    int[] offsets = new int[OFFSET_COUNT];
                    // Offsets are read before rotations, the same order encode writes them;
                    // swapping either side would mix the two arrays up.
                    for (int i = 0; i < OFFSET_COUNT; i++) offsets[i] = buf.readVarInt();
                    int[] rotations = new int[OFFSET_COUNT];
                    for (int i = 0; i < OFFSET_COUNT; i++) rotations[i] = buf.readVarInt();
                    return new AssembleThreeDPayload(menuId, offsets, rotations);
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buf, AssembleThreeDPayload p) {
                    buf.writeVarInt(p.menuId());
                    int[] offsets = p.offsets();
                    for (int i = 0; i < OFFSET_COUNT; i++) {
                        // Example: a 3-element offsets array writes its three values followed by
                        // twelve zeros, and a null array writes fifteen zeros.
                        buf.writeVarInt(offsets != null && i < offsets.length ? offsets[i] : 0);
                    }
                    int[] rotations = p.rotations();
                    for (int i = 0; i < OFFSET_COUNT; i++) {
                        buf.writeVarInt(rotations != null && i < rotations.length ? rotations[i] : 0);
                    }
                }
            };
}
