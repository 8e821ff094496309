package com.chartboost.heliumsdk.impl;

public class b45 {
}
