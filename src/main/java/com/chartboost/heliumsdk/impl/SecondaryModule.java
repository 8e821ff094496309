package com.chartboost.heliumsdk.impl;

/**
 * LatinIME's second module slot. Nothing in the program gives it work beyond the lifecycle, so
 * it takes each step as is.
 */
public class SecondaryModule implements ImeLifecycleListener {
}
