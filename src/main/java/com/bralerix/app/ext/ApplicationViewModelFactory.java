/*
 * Creates ViewModels by reflection for ViewModelProvider. create looks up the model class's
 * declared constructor that takes exactly one Application. It opens that constructor with
 * setAccessible, so non-public constructors work too, then calls it with the application stored at
 * construction. Any failure in lookup, access or the constructor itself is rethrown unchanged
 * through sneakyThrow rather than being wrapped.
 */
package com.bralerix.app.ext;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.lang.reflect.Constructor;

import kotlin.jvm.internal.Intrinsics;

/**
 * A [ViewModelProvider.Factory] that creates `ViewModels` through their constructor
 * taking an [application][Application], passing it the given application.
 */
public final class ApplicationViewModelFactory implements ViewModelProvider.Factory {
    private final Application application;

    public ApplicationViewModelFactory(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // The parameter match is exact: a constructor declared with an Application subclass,
            // or with extra parameters, is not found, and the NoSuchMethodException is rethrown.
            Constructor<T> constructor = modelClass.getDeclaredConstructor(Application.class);
            constructor.setAccessible(true);
            T model = constructor.newInstance(application);
            Intrinsics.checkNotNullExpressionValue(model, "constructor.newInstance(application)");
            return model;
        } catch (Throwable thrown) {
            // sneakyThrow always throws; its return type only lets this line compile as a throw.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }

    // Rethrows the given throwable unchanged, without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
