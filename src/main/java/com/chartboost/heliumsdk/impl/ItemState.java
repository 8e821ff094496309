/*
 * The five states an item can be in, declared as LOCKED, ADD, DOWNLOADING, APPLY and APPLIED.
 */
package com.chartboost.heliumsdk.impl;

public enum ItemState {
    LOCKED,
    ADD,
    DOWNLOADING,
    APPLY,
    APPLIED
}
