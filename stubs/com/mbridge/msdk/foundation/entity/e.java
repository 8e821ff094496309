package com.mbridge.msdk.foundation.entity;

/** Stand-in for Mintegral's load error (the SDK is not served here): a code and a message, e() reads it. */
public class e {
    private final int code;
    private String message;

    public e(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String e() {
        return message;
    }

    public void b(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
