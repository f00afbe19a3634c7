package com.android.launcher3;

/**
 * Decoder slot for LauncherUtils.xorWithKey. No decoder is provided: decode always fails.
 */
public class StringCodec {
    /**
     * No input ever returns bytes; callers always get DecodeException.
     */
    public static byte[] decode(String input) throws DecodeException {
        throw new DecodeException("no decoder");
    }
}
