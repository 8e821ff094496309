package com.chartboost.heliumsdk.impl;

/** A dictionary. */
public interface ow0 {
    int getFrequency(String word);
}
