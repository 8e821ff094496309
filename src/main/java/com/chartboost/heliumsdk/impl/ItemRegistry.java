/*
 * Contract for adding generated members to a class. Given a class descriptor and a name, it adds
 * methods or static functions to the given collection, reports which names it can generate, and
 * adds constructors to a list. Companion offers a shared default built as a
 * CompositeSyntheticJavaPartsProvider over an empty list.
 */
package com.chartboost.heliumsdk.impl;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.CompositeSyntheticJavaPartsProvider;

public interface ItemRegistry {
    /**
     * Interface fields are implicitly static and final, so every user shares this one Companion.
     */
    Companion companion = Companion.instance;

    void generateMethods(ClassDescriptor thisDescriptor, Name name, Collection<SimpleFunctionDescriptor> result);

    void generateStaticFunctions(ClassDescriptor thisDescriptor, Name name, Collection<SimpleFunctionDescriptor> result);

    List<Name> getMethodNames(ClassDescriptor thisDescriptor);

    List<Name> getStaticFunctionNames(ClassDescriptor thisDescriptor);

    void generateConstructors(ClassDescriptor thisDescriptor, List<ClassConstructorDescriptor> result);

    final class Companion {
        private static final CompositeSyntheticJavaPartsProvider empty = new CompositeSyntheticJavaPartsProvider(CollectionsKt.emptyList());

        static final Companion instance = new Companion();

        private Companion() {
        }

        public final CompositeSyntheticJavaPartsProvider getDefault() {
            return empty;
        }
    }

}
