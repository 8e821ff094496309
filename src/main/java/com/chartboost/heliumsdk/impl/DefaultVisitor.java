package com.chartboost.heliumsdk.impl;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.VariableDescriptor;

/**
 * Every visit falls through to visitOther, which returns null, except constructors, getters and
 * setters, which route to visitFunction.
 */
public class DefaultVisitor<R, D> implements DeclarationVisitor<R, D> {

    @Override
    public R visitScript(ScriptDeclaration tag, D context) {
        return visitOther(tag, context);
    }

    @Override
    public R visitFunction(FunctionDescriptor attr, D context) {
        return visitOther(attr, context);
    }

    @Override
    public R visitTypeParameter(TypeParameterDescriptor text, D context) {
        return visitOther(text, context);
    }

    @Override
    public R visitConstructor(ConstructorDescriptor ent, D context) {
        // Goes through visitFunction, so overriding visitFunction covers constructors as well.
        return visitFunction(ent, context);
    }

    @Override
    public R visitClass(ClassDescriptor element, D context) {
        return visitOther(element, context);
    }

    @Override
    public R visitPropertySetter(PropertySetterDescriptor namespace, D context) {
        return visitFunction(namespace, context);
    }

    @Override
    public R visitValueParameter(ValueParameterDescriptor special, D context) {
        // Value parameters pass through visitSpecial first, so overriding visitSpecial covers them
        // as well.
        return visitSpecial(special, context);
    }

    @Override
    public R visitPackageFragment(PackageFragmentDescriptor special, D context) {
        return visitOther(special, context);
    }

    @Override
    public R visitPackageView(PackageViewDescriptor leafNode, D context) {
        return visitOther(leafNode, context);
    }

    @Override
    public R visitTypeAlias(TypeAliasDescriptor unescapedText, D context) {
        return visitOther(unescapedText, context);
    }

    @Override
    public R visitPropertyGetter(PropertyGetterDescriptor backslash, D context) {
        return visitFunction(backslash, context);
    }

    @Override
    public R visitModule(ModuleDescriptor encoding, D context) {
        return visitOther(encoding, context);
    }

    public R visitSpecial(VariableDescriptor node, D context) {
        return visitOther(node, context);
    }

    // Fallback for every declaration that is not handled more specifically.
    public R visitOther(DeclarationDescriptor node, D context) {
        return null;
    }
}
