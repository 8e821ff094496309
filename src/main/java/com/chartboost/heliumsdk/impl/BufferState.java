/*
 * Five states with no fields or methods; their ordinals follow declaration order, starting with
 * MISSING.
 */
package com.chartboost.heliumsdk.impl;

public enum BufferState {
    MISSING,
    ERROR,
    BUFFER,
    DROP,
    LATEST
}
