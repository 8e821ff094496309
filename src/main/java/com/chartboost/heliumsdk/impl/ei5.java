package com.chartboost.heliumsdk.impl;

public class ei5 {
    public static class a {
    }
}
