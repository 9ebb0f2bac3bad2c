package x3

/** First step of the credit application (CreditRequestFirstStepActivity). */
interface CreditRequestView {
    fun showProgress()

    fun hideProgress()

    /** The dictionaries asked for are in BasePresenter.data. */
    fun onDataLoaded()
}
