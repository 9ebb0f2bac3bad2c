/*
 * Callbacks MainPresenter uses to update the screen: loading state, property value, phone,
 * subscription offer and information messages.
 */
package app.mvp;

import com.beltetro.android.api.pojo.requests.GetInformationMessagesResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Отображение состояний
 */
public interface MainView {

    void showLoading();

    void hideLoading();

    void showProperty(String vin);

    void showPhone(String phone);

    void showSubscriptionOffer();

    Function1<GetInformationMessagesResponse, Unit> getInformationMessagesCallback();
}
