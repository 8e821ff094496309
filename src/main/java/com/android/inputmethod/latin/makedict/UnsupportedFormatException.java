package com.android.inputmethod.latin.makedict;

/** A dictionary file, or the format options asked for, of a format that is not supported. */
public class UnsupportedFormatException extends Exception {
    public UnsupportedFormatException(String message) {
        super(message);
    }
}
