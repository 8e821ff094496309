package com.chartboost.heliumsdk.impl;

/**
 * Reports what a fun panel's content sends.
 */
public abstract class FunEventSender {
}
