package com.android.launcher3;

/**
 * Thrown by StringCodec.decode when input cannot be decoded.
 */
public class DecodeException extends Exception {
    /**
     * Checked exception, so callers of decode must handle a failed decode.
     */
    public DecodeException(String message) {
        super(message);
    }
}
