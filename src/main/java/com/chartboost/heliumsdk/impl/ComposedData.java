package com.chartboost.heliumsdk.impl;

/**
 * What was typed, as a lookup by composed data takes it.
 */
public class ComposedData {
}
