// Stand-in for Minecraft's ByteBufCodecs: codecs for plain values.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<FriendlyByteBuf, Integer> VAR_INT = of(FriendlyByteBuf::readVarInt, FriendlyByteBuf::writeVarInt);
    public static final StreamCodec<FriendlyByteBuf, byte[]> BYTE_ARRAY = of(FriendlyByteBuf::readByteArray, FriendlyByteBuf::writeByteArray);
    /**
     * Takes the unbounded string of writeUtf here, while Minecraft's codec caps the length at
     * 32767.
     */
    public static final StreamCodec<FriendlyByteBuf, String> STRING_UTF8 = of(FriendlyByteBuf::readUtf, FriendlyByteBuf::writeUtf);

    private ByteBufCodecs() {
    }

    private static <V> StreamCodec<FriendlyByteBuf, V> of(Function<FriendlyByteBuf, V> read, BiConsumer<FriendlyByteBuf, V> write) {
        return new StreamCodec<>() {
            @Override
            public V decode(FriendlyByteBuf buffer) {
                return read.apply(buffer);
            }

            @Override
            public void encode(FriendlyByteBuf buffer, V value) {
                write.accept(buffer, value);
            }
        };
    }
}
