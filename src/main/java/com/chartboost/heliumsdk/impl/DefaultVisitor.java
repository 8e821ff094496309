/*
 * Base visitor that gives every declaration kind a default: each visit method forwards to a
 * broader one, ending at visitOther, which returns null. Constructors and property accessors go
 * through visitFunction, and value parameters go through visitVariable. A subclass can therefore
 * override one broad method to handle a whole family, or override visitOther to catch everything
 * it leaves unhandled. The context value is passed along unchanged at each step.
 */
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

public class DefaultVisitor<R, D> implements DeclarationVisitor<R, D> {

    @Override
    public R visitScript(ScriptDeclaration script, D context) {
        return visitOther(script, context);
    }

    @Override
    public R visitFunction(FunctionDescriptor function, D context) {
        return visitOther(function, context);
    }

    @Override
    public R visitTypeParameter(TypeParameterDescriptor typeParameter, D context) {
        return visitOther(typeParameter, context);
    }

    @Override
    public R visitConstructor(ConstructorDescriptor constructor, D context) {
        // Goes through visitFunction, so overriding visitFunction covers constructors as well.
        return visitFunction(constructor, context);
    }

    @Override
    public R visitClass(ClassDescriptor klass, D context) {
        return visitOther(klass, context);
    }

    @Override
    public R visitPropertySetter(PropertySetterDescriptor setter, D context) {
        // Setters are treated as functions, so an override of visitFunction also receives them.
        return visitFunction(setter, context);
    }

    @Override
    public R visitValueParameter(ValueParameterDescriptor parameter, D context) {
        // Value parameters pass through visitVariable first, so overriding visitVariable covers them
        // as well.
        return visitVariable(parameter, context);
    }

    @Override
    public R visitPackageFragment(PackageFragmentDescriptor fragment, D context) {
        return visitOther(fragment, context);
    }

    @Override
    public R visitPackageView(PackageViewDescriptor packageView, D context) {
        return visitOther(packageView, context);
    }

    @Override
    public R visitTypeAlias(TypeAliasDescriptor typeAlias, D context) {
        return visitOther(typeAlias, context);
    }

    @Override
    public R visitPropertyGetter(PropertyGetterDescriptor getter, D context) {
        // Getters take the same route as setters: visitFunction, then visitOther.
        return visitFunction(getter, context);
    }

    @Override
    public R visitModule(ModuleDescriptor module, D context) {
        return visitOther(module, context);
    }

    /**
     * Shared step for value parameters on their way to visitOther.
     */
    public R visitVariable(VariableDescriptor variable, D context) {
        return visitOther(variable, context);
    }

    // Fallback for every declaration that is not handled more specifically.
    public R visitOther(DeclarationDescriptor declaration, D context) {
        // Null is the result for every kind that is not overridden, so callers of a plain
        // DefaultVisitor must accept null for any R.
        return null;
    }
}
