package com.chartboost.heliumsdk.impl;

/** The home screen's bottom tabs. */
public enum zj5 {
    Store, Content, Vip, User
}
