package com.chartboost.heliumsdk.impl;

/**
 * Run once the dictionaries of a language are loaded: the typing state starts over with them.
 */
public class DictionariesLoadedRunnable implements Runnable {
    @Override
    public void run() {
        InputEngine.getInstance().reset();
    }
}
