package app.api;

import android.content.Context;

public final class ApiServiceProvider {

    public static final ApiServiceProvider instance = new ApiServiceProvider();

    private  ApiServiceProvider() { }

    /**
     * Builds a new facade on every call; nothing is cached here.
     */
    public ApiFacade createService(Context context) {
        return new ApiFacade(ApiService.factory.create(context));
    }
}
