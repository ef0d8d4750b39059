/*
 * Packs arrays of small non-negative ints into a dense, least-significant-bit-first byte stream
 * and reads them back. The default width is 9 bits per value, or the caller can pass another
 * width. Values sit end to end with no padding, so unpack must get the same count and width that
 * pack used.
 */
package com.symetor.cube.item;

public final class BlueprintCodec {
    // Default number of bits per packed pixel value.
    public static final int BITS = 9;

    // A wider bit width for callers that need more distinct values.
    public static final int WIDE_BITS = 14;

    private BlueprintCodec() {
    }

    public static int packedLength(int pixelCount) {
        return packedLength(pixelCount, BITS);
    }

    public static int packedLength(int pixelCount, int bits) {
        // Rounds the total bit count up to whole bytes: 10 pixels at 9 bits is 90 bits, so (90 +
        // 7) / 8 gives 12 bytes.
        return (pixelCount * bits + 7) / 8;
    }

    /** Packs {@link #BITS}-bit values least-significant-bit first into a byte array. */
    public static byte[] pack(int[] values) {
        return pack(values, BITS);
    }

    public static byte[] pack(int[] values, int bits) {
        // Bits above the width are dropped; at 9 bits, 513 is stored as 1.
        int mask = (1 << bits) - 1;
        byte[] bytes = new byte[packedLength(values.length, bits)];
        int bitIndex = 0;
        for (int value : values) {
            // Example: the second value at 9 bits starts at bitIndex 9, which is byte 1 with shift
            // 1.
            int byteIndex = bitIndex >> 3;
            int shift = bitIndex & 7;
            // With a shift of at most 7, a 9-bit value spans at most 16 bits and a 14-bit value
            // 21, so the three bytes written here cover it.
            long packed = ((long) (value & mask)) << shift;
            // Uses OR rather than assignment because a byte can be shared with the previous
            // value's high bits.
            bytes[byteIndex] |= (byte) packed;
            // The rounded-up length means any byte past the end would receive only zero bits, so
            // skipping it loses nothing.
            if (byteIndex + 1 < bytes.length) {
                bytes[byteIndex + 1] |= (byte) (packed >>> 8);
            }
            if (byteIndex + 2 < bytes.length) {
                bytes[byteIndex + 2] |= (byte) (packed >>> 16);
            }
            bitIndex += bits;
        }
        return bytes;
    }

    /** Unpacks a byte array produced by {@link #pack(int[])} back into pixel values. */
    public static int[] unpack(byte[] bytes, int pixelCount) {
        return unpack(bytes, pixelCount, BITS);
    }

    public static int[] unpack(byte[] bytes, int pixelCount, int bits) {
        int mask = (1 << bits) - 1;
        int[] values = new int[pixelCount];
        int bitIndex = 0;
        for (int i = 0; i < pixelCount; i++) {
            int byteIndex = bitIndex >> 3;
            int shift = bitIndex & 7;
            // Assembles up to three bytes low-first; bytes past the end count as zero, mirroring
            // pack.
            long packed = 0;
            for (int k = 0; k < 3; k++) {
                int b = byteIndex + k;
                if (b < bytes.length) {
                    packed |= ((long) (bytes[b] & 0xFF)) << (8 * k);
                }
            }
            // Shifts down to this value's first bit and masks off the bits of the value that
            // follows.
            values[i] = (int) ((packed >>> shift) & mask);
            bitIndex += bits;
        }
        return values;
    }
}
