package com.chartboost.heliumsdk.impl;

/**
 * Reports the emoji sent.
 */
public class EmojiEventSender extends FunEventSender {
}
