package com.chartboost.heliumsdk.impl;

public class de6 {
}
