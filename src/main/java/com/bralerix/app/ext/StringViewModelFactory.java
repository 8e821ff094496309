package com.bralerix.app.ext;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.chartboost.heliumsdk.impl.d86;
import com.chartboost.heliumsdk.impl.wm2;

import java.lang.reflect.Constructor;

/**
 * Creates ViewModels through a constructor taking a single String, and passes each one the content
 * given here.
 */
public final class StringViewModelFactory implements ViewModelProvider.Factory {
    private final String content;

    public StringViewModelFactory(String content) {
        wm2.f(content, "content");
        this.content = content;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            wm2.f(modelClass, "modelClass");
            Constructor<T> constructor = modelClass.getDeclaredConstructor(String.class);
            // This is needed when that constructor is not public. Any failure here or in
            // newInstance is rethrown unwrapped.
            constructor.setAccessible(true);

            T model = constructor.newInstance(content);
            wm2.e(model, "constructor.newInstance(content)");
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
