/*
 * Callbacks the credit presenter uses to show progress, selectable amounts and durations, and the
 * installment.
 */
package credit;

import java.util.List;

public interface CreditView {

    void showProgress();
    void hideProgress();

    void showAmounts(List<Double> amounts);
    void showDurations(List<Integer> durations);
    void showInstallment(double value);

}
