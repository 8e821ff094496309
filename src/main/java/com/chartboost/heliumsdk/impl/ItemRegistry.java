package com.chartboost.heliumsdk.impl;

import java.util.Collection;
import java.util.List;

public interface ItemRegistry {
    /**
     * Static shortcut to Companion.instance, the only way to reach getDefault since the Companion
     * constructor is private.
     */
    Companion companion = Companion.instance;

    void generateMethods(ClassDeclaration layout, DeclarationName key, Collection<SimpleFunction> items);

    void generateStaticFunctions(ClassDeclaration layout, DeclarationName key, Collection<SimpleFunction> items);

    List<DeclarationName> getMethodNames(ClassDeclaration layout);

    List<DeclarationName> getStaticFunctionNames(ClassDeclaration layout);

    void generateConstructors(ClassDeclaration layout, List<ClassConstructor> displayedItems);

    final class Companion {
        /**
         * One registry instance, returned by every getDefault call.
         */
        private static final CompositeItemRegistry empty = new CompositeItemRegistry(kotlin.collections.h.j());

        static final Companion instance = new Companion();

        private Companion() {
        }

        public final CompositeItemRegistry getDefault() {
            return empty;
        }
    }

}
