package com.chartboost.heliumsdk.impl;

/** The home screen's bottom tabs. */
public enum HomeTab {
    Store, Content, Vip, User
}
