package com.chartboost.heliumsdk.impl;

public class t70 {
}
