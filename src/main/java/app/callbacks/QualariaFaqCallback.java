package app.callbacks;

import com.beltetro.android.api.pojo.response.QualariaFaqPropertyResponse;

/**
 * Receives the qualaria FAQ property response once it has loaded.
 */
public interface QualariaFaqCallback {
    void onFaqProperty(QualariaFaqPropertyResponse response);
}
