/*
 * Builds ViewModels from a fixed set of InitializerSpec entries. b looks up the spec whose class
 * equals the requested one and returns what its function makes from the extras. It throws
 * IllegalArgumentException when no spec yields a ViewModel.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import viewmodel.a_2;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    private final InitializerSpec<?>[] initializers;

    public ViewModelFactory(InitializerSpec<?>... initializers) {
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public <T extends ViewModel> T b(Class<T> modelClass, a_2 extras) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");
        ViewModel viewModel = null;
        // The loop has no break, so every matching spec is run and the last one decides. With
        // specs for A, B and A, asking for A runs both A functions and returns the second result.
        // If that second one returns a non-ViewModel, the earlier success is lost and the call
        // throws.
        for (InitializerSpec initializer: initializers) {
            if (Intrinsics.areEqual(initializer.getModelClass(), modelClass)) {
                // anything that is not a ViewModel counts as no result
                Object created = initializer.getInitializer().e(extras);
                viewModel = created instanceof ViewModel ? (ViewModel) created : null;
            }
        }
        if (viewModel != null) {
            return (T) viewModel;
        } else {
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        }
    }
}
