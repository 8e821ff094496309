/*
 * Creates ViewModels whose declared constructor takes a single String, passing them the content
 * string held since construction. setAccessible lets private constructors be used. Failures in
 * lookup or in the constructor propagate unchanged through sneakyThrow, so callers see, for
 * example, the raw NoSuchMethodException or InvocationTargetException.
 */
package com.bralerix.app.ext;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.lang.reflect.Constructor;

import kotlin.jvm.internal.Intrinsics;

public final class StringViewModelFactory implements ViewModelProvider.Factory {
    private final String content;

    public StringViewModelFactory(String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            Constructor<T> constructor = modelClass.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);

            T model = constructor.newInstance(content);
            Intrinsics.checkNotNullExpressionValue(model, "constructor.newInstance(content)");
            return model;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        // The default for this overload calls create(Class) above, so CreationExtras play no part
        // and every model gets the same content.
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }

    // Rethrows the given throwable unchanged, without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
