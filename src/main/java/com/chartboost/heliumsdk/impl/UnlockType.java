package com.chartboost.heliumsdk.impl;

/** How a locked item was unlocked, with the name the events report. */
public enum UnlockType {
    AD("ad"),
    VIP("vip");

    private final String typeName;

    UnlockType(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }
}
