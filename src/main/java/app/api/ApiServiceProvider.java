package app.api;

import android.content.Context;

public final class ApiServiceProvider {

    public static final ApiServiceProvider instance = new ApiServiceProvider();

    /** The same provider under the name Kotlin-style callers use. */
    public static final ApiServiceProvider INSTANCE = instance;

    /** Static-style access used by some presenters: ApiServiceProvider.Companion.createService(ctx). */
    public static final Companion Companion = new Companion();

    private  ApiServiceProvider() { }

    /**
     * Builds a new facade on every call; nothing is cached here.
     */
    public ApiFacade createService(Context context) {
        return new ApiFacade(ApiService.instance.create(context));
    }

    /** Same as createService: a new facade for this context. */
    public ApiFacade getRepository(Context context) {
        return createService(context);
    }

    public static final class Companion {
        private Companion() { }

        public ApiFacade createService(Context context) {
            return instance.createService(context);
        }

        public ApiFacade getInstance(Context context) {
            return instance.createService(context);
        }
    }
}
