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
     * Static shortcut to Companion.instance, the only way to reach getDefault since the Companion
     * constructor is private.
     */
    Companion companion = Companion.instance;

    void generateMethods(ClassDescriptor layout, Name key, Collection<SimpleFunctionDescriptor> items);

    void generateStaticFunctions(ClassDescriptor layout, Name key, Collection<SimpleFunctionDescriptor> items);

    List<Name> getMethodNames(ClassDescriptor layout);

    List<Name> getStaticFunctionNames(ClassDescriptor layout);

    void generateConstructors(ClassDescriptor layout, List<ClassConstructorDescriptor> displayedItems);

    final class Companion {
        /**
         * One registry instance, returned by every getDefault call.
         */
        private static final CompositeSyntheticJavaPartsProvider empty = new CompositeSyntheticJavaPartsProvider(CollectionsKt.emptyList());

        static final Companion instance = new Companion();

        private Companion() {
        }

        public final CompositeSyntheticJavaPartsProvider getDefault() {
            return empty;
        }
    }

}
