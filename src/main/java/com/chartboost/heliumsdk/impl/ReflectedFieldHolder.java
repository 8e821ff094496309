package com.chartboost.heliumsdk.impl;

import kotlin.jvm.internal.PropertyReference0Impl;

/**
 * Passes every argument straight to PropertyReference0Impl and adds no behaviour of its own.
 */
public class ReflectedFieldHolder extends PropertyReference0Impl {

    public ReflectedFieldHolder(Object receiver, Class<?> owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
