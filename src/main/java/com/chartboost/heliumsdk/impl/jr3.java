package com.chartboost.heliumsdk.impl;

public class jr3 {
}
