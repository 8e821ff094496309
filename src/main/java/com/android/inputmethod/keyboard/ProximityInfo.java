package com.android.inputmethod.keyboard;

public class ProximityInfo {
}
