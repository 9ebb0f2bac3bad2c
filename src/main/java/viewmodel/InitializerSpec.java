package viewmodel;

import androidx.lifecycle.ViewModel;

import gh.l_2;

import hh.k_2;

import viewmodel.a_2;

public final class InitializerSpec<T extends ViewModel> {
    private final Class<T> modelClass;
    private final l_2<a_2, T> initializer;

    /**
     * Pairs a model class with the function that creates it from extras.
     */
    public InitializerSpec(Class<T> clazz, l_2<? super a_2, ? extends T> initializer) {
        k_2.f(clazz, "clazz");
        k_2.f(initializer, "initializer");
        this.modelClass = clazz;
        // This unchecked cast only drops the wildcards: the function still takes an a_2 and
        // returns a T.
        this.initializer = (l_2<a_2, T>) initializer;
    }

    public final Class<T> getModelClass() {
        return modelClass;
    }

    public final l_2<a_2, T> getInitializer() {
        return initializer;
    }
}
