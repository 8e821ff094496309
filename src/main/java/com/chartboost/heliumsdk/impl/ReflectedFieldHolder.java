package com.chartboost.heliumsdk.impl;

/**
 * Passes every argument straight to PropertyReferenceBase and adds no behaviour of its own.
 */
public class ReflectedFieldHolder extends PropertyReferenceBase {

    public ReflectedFieldHolder(Object value, Class<?> clz, String name, String tag, int extra) {
        super(value, clz, name, tag, extra);
    }
}
