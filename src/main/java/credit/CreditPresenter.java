/*
 * Drives a credit simulator screen. loadCreditParameters fetches and stores parameter sets and
 * shows the amounts they allow. populateDurations then lists durations for a chosen amount, and
 * calculateInstallment picks a rate and asks the server for the installment. Each request runs on
 * the io scheduler, reports on the Android main thread and joins one shared CompositeDisposable.
 * Dictionaries are fetched and kept separately for callers to read.
 */
package credit;

import android.content.Context;

import com.beltetro.android.api.pojo.response.CreditParameter;
import com.beltetro.android.api.pojo.response.CreditParametersResponse;
import com.beltetro.android.api.pojo.response.DictionariesResponse;

import app.api.ApiServiceProvider;
import retrofit2.HttpException;
import app.util.ErrorHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.SortedSet;
import java.util.TreeSet;

import kotlin.collections.CollectionsKt;

public class CreditPresenter<V extends CreditView> {

    /**
     * Set by attachView. The request callbacks skip a null view, but populateAmounts and
     * populateDurations do not check it, so a view must be attached before they run.
     */
    private V view;

    /**
     * Nothing in this class clears it; the owner disposes of pending requests through
     * getDisposables.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Null until loadCreditParameters succeeds, so populateDurations and calculateInstallment need
     * that earlier load.
     */
    private CreditParametersResponse creditParametersResponse;
    public DictionariesResponse dictionariesResponse ;

    /**
     * Walks each parameter's range from min up to max in steps of 5000, and the TreeSet merges
     * overlaps and sorts them ascending. Ranges 10000–22000 and 20000–30000 give 10000, 15000,
     * 20000, 25000 and 30000, and 22000 itself is never offered.
     */
    private void populateAmounts(CreditParametersResponse result) {
        SortedSet<Double> amounts = new TreeSet<>();

        for (CreditParameter parameter : result.getParameters()) {

            double i = parameter.getAmountRange().getMin();

            // amounts are offered in steps of 5000 across each parameter's range
            while (parameter.getAmountRange().getMax() >= i) {
                amounts.add(i);
                i += 5000d;
            }
        }

        view.showAmounts(CollectionsKt.toList(amounts));
    }


    public void attachView(V view) {
        this.view = view;
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * Progress shows on subscribe and hides on either outcome. A success replaces the stored
     * response and rebuilds the amounts. The arguments reach the service as productCode, then
     * bareme.
     */
    public void loadCreditParameters(final Context context, String bareme, String productCode) {
        Disposable disposable = ApiServiceProvider.instance.createService(context).getCreditParameters(productCode, bareme)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable1 -> {
                    if (view != null) {
                        view.showProgress();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (view != null) {
                                view.hideProgress();
                            }

                            creditParametersResponse = result;
                            populateAmounts(creditParametersResponse);
                        },
                        error -> {
                            if (view != null) {
                                view.hideProgress();
                            }

                            // HTTP error responses show nothing here; any other throwable goes to
                            // ErrorHandler.
                            if (!(error instanceof HttpException)) {
                                ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                            }
                        });

        disposables.add(disposable);
    }


    /**
     * Sends all three values as strings and hands the installment to the view if one is attached;
     * no progress is shown for this request.
     */
    private void loadInstallment(final Context context, String amount, String duration, String rate) {
        Disposable disposable = ApiServiceProvider.instance.createService(context).getCreditInstallment(amount, duration, rate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (view != null) {
                                view.showInstallment(result.getInstallment());
                            }
                        },
                        error -> {
                            if (!(error instanceof HttpException)) {
                                ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                            }
                        });

        disposables.add(disposable);
    }


    public DictionariesResponse getDictionaries() {
        return dictionariesResponse;
    }

    public void setDictionaries(DictionariesResponse dictionaries) {
        this.dictionariesResponse = dictionaries;
    }


    /**
     * On success the stored dictionaries are replaced; getDictionaries returns null until then.
     */
    public void loadDictionaries(final Context context, String dictionaries) {
        Disposable disposable = ApiServiceProvider.instance.createService(context).getDictionaries(dictionaries)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            setDictionaries(result);
                        },
                        error -> {
                            if (view != null) {
                                view.hideProgress();
                            }

                            if (!(error instanceof HttpException)) {
                                ErrorHandler.showError$default(ErrorHandler.INSTANCE, error, context, null, 4, null);
                            }
                        });

        disposables.add(disposable);
    }


    /**
     * Adds every whole duration, both ends included, of each parameter whose amount range contains
     * selectedAmount. An amount of 15000 matching duration ranges 6–9 and 8–12 yields 6 to 12,
     * each once. When nothing matches, an empty list is shown.
     */
    public void populateDurations(double selectedAmount) {

        SortedSet<Integer> durations = new TreeSet<>();

        // add suitable durations

        int i;
        for (CreditParameter parameter : creditParametersResponse.getParameters()) {

            // only find durations from parameter object that conforms
            // with selected amount
            if (parameter.getAmountRange().getMin() <= selectedAmount
                    && parameter.getAmountRange().getMax() >= selectedAmount) {

                i = parameter.getDurationRange().getMin();

                while (parameter.getDurationRange().getMax() >= i) {
                    durations.add(i);
                    i++;
                }
            }
        }

        view.showDurations(CollectionsKt.toList(durations));
    }

    /**
     * The first parameter in response order whose amount and duration ranges both include the
     * inputs supplies the rate; the break ignores any later matches.
     */
    public void calculateInstallment(final Context context, double amount, int duration) {
        Double rate = null;

        for (CreditParameter parameter : creditParametersResponse.getParameters()) {
            if (parameter.getAmountRange().getMin() <= amount
                    && parameter.getAmountRange().getMax() >= amount
                    && parameter.getDurationRange().getMin() <= duration
                    && parameter.getDurationRange().getMax() >= duration) {

                rate = parameter.getRate();
                break;
            }
        }

        // String.valueOf turns an amount of 15000 into "15000.0".
        loadInstallment(context, String.valueOf(amount), String.valueOf(duration), String.valueOf(rate));
    }
}
