/*
 * Creates ViewModels by reflection, like the Application-based factory but keyed on Intent. create
 * finds the model class's declared single-Intent constructor, forces it accessible and passes it
 * the intent given at construction. Any throwable from that path, checked or not, leaves create
 * unchanged through sneakyThrow.
 */
package com.bralerix.app.ext;

import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.lang.reflect.Constructor;

import kotlin.jvm.internal.Intrinsics;

public final class IntentViewModelFactory implements ViewModelProvider.Factory {
    private final Intent intent;

    public IntentViewModelFactory(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        this.intent = intent;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // Only a constructor declared with Intent itself matches, and no other constructor is
            // tried as a fallback.
            Constructor<T> constructor = modelClass.getDeclaredConstructor(Intent.class);
            constructor.setAccessible(true);
            T model = constructor.newInstance(intent);
            Intrinsics.checkNotNullExpressionValue(model, "constructor.newInstance(intent)");
            return model;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        // The interface default for this overload forwards to create(Class), so extras are ignored
        // and the intent is the only argument.
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }

    // Rethrows the given throwable unchanged, without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
