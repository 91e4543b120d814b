/*
 * Splits an int into its four bytes, most significant first; for example 0x01020304 gives {1, 2,
 * 3, 4}.
 */
package com.zaltator.medicalcloud.util;

/**
 * 整数与字节的转换。
 */
public class ByteUtils {

    /** int 的 4 个字节，高位在前（bytes[3] 是最低的 8 位） */
    public static byte[] toBytes(int value) {
        return new byte[]{
                (byte) (value >>> 24),
                (byte) (value >>> 16),
                (byte) (value >>> 8),
                (byte) value
        };
    }
}
