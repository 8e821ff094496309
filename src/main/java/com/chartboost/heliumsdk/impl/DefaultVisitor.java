package com.chartboost.heliumsdk.impl;

/**
 * Every visit falls through to visitOther, which returns null, except constructors, getters and
 * setters, which route to visitFunction.
 */
public class DefaultVisitor<R, D> implements DeclarationVisitor<R, D> {

    @Override
    public R visitScript(ScriptDeclaration tag, D context) {
        return visitOther(tag, context);
    }

    // Always fails with a NullPointerException.
    @Override
    public R visitFunction(FunctionDeclaration attr, D context) {
        throw null;
    }

    @Override
    public R visitTypeParameter(TypeParameter text, D context) {
        return visitOther(text, context);
    }

    @Override
    public R visitConstructor(ConstructorDeclaration ent, D context) {
        // Inherits the failure of visitFunction unless a subclass overrides one of the two.
        return visitFunction(ent, context);
    }

    @Override
    public R visitClass(ClassDeclaration element, D context) {
        return visitOther(element, context);
    }

    @Override
    public R visitPropertySetter(PropertySetter namespace, D context) {
        return visitFunction(namespace, context);
    }

    @Override
    public R visitValueParameter(ValueParameter special, D context) {
        // Value parameters pass through visitSpecial first, so overriding visitSpecial covers them
        // as well.
        return visitSpecial(special, context);
    }

    @Override
    public R visitPackageFragment(PackageFragment special, D context) {
        return visitOther(special, context);
    }

    @Override
    public R visitPackageView(PackageView leafNode, D context) {
        return visitOther(leafNode, context);
    }

    @Override
    public R visitTypeAlias(TypeAlias unescapedText, D context) {
        return visitOther(unescapedText, context);
    }

    @Override
    public R visitPropertyGetter(PropertyGetter backslash, D context) {
        return visitFunction(backslash, context);
    }

    @Override
    public R visitModule(ModuleDeclaration encoding, D context) {
        return visitOther(encoding, context);
    }

    public R visitSpecial(VariableDeclaration node, D context) {
        return visitOther(node, context);
    }

    // Fallback for every declaration that is not handled more specifically.
    public R visitOther(Declaration node, D context) {
        return null;
    }
}
