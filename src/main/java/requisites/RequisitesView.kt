/*
 * RequisitesPresenter calls these on the main thread: showLoading on subscribe, then hideLoading
 * before the result.
 */
package requisites

import com.beltetro.android.api.pojo.response.RequisitesResponse

/** The payment requisites screen (RequisitesActivity). */
interface RequisitesView {
    fun showLoading()

    fun hideLoading()

    fun showRequisites(requisitesResponse: RequisitesResponse)
}
