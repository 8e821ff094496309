/*
 * Enumerates three alert levels, declared in the order warning, error, hidden.
 */
package com.chartboost.heliumsdk.impl;

public enum AlertLevel {
    /**
     * 警告模式
     */
    WARNING,
    /**
     * 错误模式
     */
    ERROR,
    /**
     * 隐藏模式
     */
    HIDDEN
}
