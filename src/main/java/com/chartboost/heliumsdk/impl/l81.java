package com.chartboost.heliumsdk.impl;

/**
 * Reports the emoji sent.
 */
public class l81 extends ll {
}
