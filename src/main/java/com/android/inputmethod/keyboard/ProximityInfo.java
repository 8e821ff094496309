package com.android.inputmethod.keyboard;

/**
 * Where the keys lie near each other, for lookups that correct mistyped keys.
 */
public class ProximityInfo {
}
