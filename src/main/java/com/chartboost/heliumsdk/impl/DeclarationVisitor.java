/*
 * Visitor over Kotlin reflection descriptors plus ScriptDeclaration, with one callback for each
 * kind of declaration. An implementation picks a result type R and a context type D that the
 * caller passes in. For example, a visitor could use a list as D to collect names and return Void
 * as R.
 */
package com.chartboost.heliumsdk.impl;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor;

/**
 * One visit per kind of declaration; D is the data passed along, R the result.
 */
public interface DeclarationVisitor<R, D> {
    /**
     * ScriptDeclaration is the only visited type from this package; all the others are
     * kotlin-reflect descriptors.
     */
    R visitScript(ScriptDeclaration script, D data);

    R visitFunction(FunctionDescriptor function, D data);

    R visitTypeParameter(TypeParameterDescriptor typeParameter, D data);

    /**
     * Constructors get their own callback, separate from visitFunction.
     */
    R visitConstructor(ConstructorDescriptor constructor, D data);

    R visitClass(ClassDescriptor klass, D data);

    R visitPropertySetter(PropertySetterDescriptor setter, D data);

    R visitValueParameter(ValueParameterDescriptor parameter, D data);

    /**
     * Package fragments and package views are distinct descriptor kinds, each with its own
     * callback.
     */
    R visitPackageFragment(PackageFragmentDescriptor fragment, D data);

    R visitPackageView(PackageViewDescriptor packageView, D data);

    R visitTypeAlias(TypeAliasDescriptor typeAlias, D data);

    R visitPropertyGetter(PropertyGetterDescriptor getter, D data);

    R visitModule(ModuleDescriptor module, D data);
}
