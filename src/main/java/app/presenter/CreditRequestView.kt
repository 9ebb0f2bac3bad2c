package app.presenter

/** Second step of the credit application (CreditRequestSecondStepActivity). */
interface CreditRequestView {
    /** The dictionary has arrived: the form can be built. */
    fun onViewReady()

    fun onLoadingFinished()
}
