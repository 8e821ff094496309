package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdError (the SDK is not served here): an error code and its message. */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
