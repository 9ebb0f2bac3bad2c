/*
 * Screen callbacks for showing loading state and one loaded application's details.
 */
package application;

import com.beltetro.android.api.pojo.response.ApplicationDetailObj;

public interface ApplicationView {
	void showLoading();
	void hideLoading();
	void showApplication(ApplicationDetailObj application);
}
