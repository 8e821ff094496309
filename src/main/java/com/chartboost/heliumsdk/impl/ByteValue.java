/*
 * Wraps a byte as a Kotlin reflection constant value. It reports the module's built-in Byte type
 * as its type and renders itself as Kotlin source text.
 */
package com.chartboost.heliumsdk.impl;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public final class ByteValue extends ConstantValue<Byte> {
    public ByteValue(byte b) {
        super(b);
    }

    @Override
    public SimpleType getType(ModuleDescriptor module) {
        Intrinsics.checkNotNullParameter(module, "module");
        SimpleType t = module.getBuiltIns().getByteType();
        Intrinsics.checkNotNullExpressionValue(t, "module.builtIns.byteType");
        return t;
    }

    @Override
    public String toString() {
        // Widens the boxed byte to int before appending, so a value of -5 renders as
        // "-5.toByte()".
        return ((Number) getValue()).intValue() + ".toByte()";
    }
}
