package com.chartboost.heliumsdk.impl;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

/**
 * A script: a class-like declaration whose body is the script's statements.
 */
public interface ScriptDeclaration extends ClassDescriptor {
}
