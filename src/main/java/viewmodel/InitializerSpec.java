/*
 * Pairs a ViewModel class with a function that builds an instance of it from an a_2, for
 * ViewModelFactory to pick by exact class match.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import viewmodel.a_2;

public final class InitializerSpec<T extends ViewModel> {
    private final Class<T> modelClass;
    private final Function1<a_2, T> initializer;

    public InitializerSpec(Class<T> clazz, Function1<? super a_2, ? extends T> initializer) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.modelClass = clazz;
        // The unchecked cast only narrows the declared type; the same function object is stored.
        this.initializer = (Function1<a_2, T>) initializer;
    }

    public final Class<T> getModelClass() {
        return modelClass;
    }

    public final Function1<a_2, T> getInitializer() {
        return initializer;
    }
}
