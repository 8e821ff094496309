package com.bralerix.app.ext;

import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.chartboost.heliumsdk.impl.d86;
import com.chartboost.heliumsdk.impl.wm2;

import java.lang.reflect.Constructor;

/**
 * Creates ViewModels through a constructor taking one Intent, and passes every created model the
 * same Intent instance held here.
 */
public final class IntentViewModelFactory implements ViewModelProvider.Factory {
    private final Intent intent;

    public IntentViewModelFactory(Intent intent) {
        wm2.f(intent, "intent");
        this.intent = intent;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            wm2.f(modelClass, "modelClass");
            // Only a parameter of exactly type Intent matches. A constructor with extra parameters
            // fails with NoSuchMethodException, which is rethrown unwrapped.
            Constructor<T> constructor = modelClass.getDeclaredConstructor(Intent.class);
            constructor.setAccessible(true);
            T model = constructor.newInstance(intent);
            wm2.e(model, "constructor.newInstance(intent)");
            return model;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        return d86.b(this, modelClass, extras);
    }

    // Rethrows the given throwable unchanged, without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
