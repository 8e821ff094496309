package com.chartboost.heliumsdk.impl;

/**
 * The words before the one being typed.
 */
public class NgramContext {
}
