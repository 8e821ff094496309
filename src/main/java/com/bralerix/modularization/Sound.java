package com.bralerix.modularization;

/** The key-sounds module: part of this build. */
public class Sound {
    public static boolean isSupport() {
        return true;
    }
}
