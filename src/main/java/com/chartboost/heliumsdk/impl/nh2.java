package com.chartboost.heliumsdk.impl;

/**
 * Run once the dictionaries of a language are loaded: the typing state starts over with them.
 */
public class nh2 implements Runnable {
    @Override
    public void run() {
        eh2.n().a();
    }
}
