package com.chartboost.heliumsdk.impl;

public final class ByteValue extends ConstantValue<Byte> {
    public ByteValue(byte b) {
        super(b);
    }

    @Override
    public SimpleType getType(ModuleDescriptor module) {
        ParamChecks.checkNotNullParameter(module, "module");
        SimpleType t = module.getBuiltIns().getByteType();
        ParamChecks.checkNotNullExpressionValue(t, "module.builtIns.byteType");
        return t;
    }

    @Override
    public String toString() {
        // Prints the byte widened to int plus a suffix, so -5 gives "-5.toByte()".
        return ((Number) getValue()).intValue() + ".toByte()";
    }
}
