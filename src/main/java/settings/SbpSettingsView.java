package settings;

import com.beltetro.android.api.pojo.response.MineRelAccountAndBanksResponse;

import app.mvp.BaseView;

/**
 * SBP settings screen (SbpSettingsActivity): incoming-transfers switch and the me-to-me row.
 */
public interface SbpSettingsView extends BaseView {

    void showProgress();

    void hideProgress();

    /** Incoming SBP transfers are on. */
    void showEnabled();

    /** Incoming SBP transfers are off. */
    void showDisabled();

    /** Opens the me-to-me settings for the current pull agreement (no banks yet: account choice). */
    void openNextScreen(MineRelAccountAndBanksResponse result);
}
