package app.creditdetail.fragment;

import android.content.Context;

import com.beltetro.android.api.pojo.response.TransferBetweenMyAccDirection;

import app.api.ApiServiceProvider;
import app.util.ErrorHandler;

import jj.h_2;

import wf.a_2;

import xf.b_2;
import xf.c_2;

/**
 * Each request's subscription is added to disposables. The view is set only through setView and
 * may be null, so callbacks check it before use.
 */
public class TransferPresenter<V extends TransferView> {
    private V view;

    private final b_2 disposables = new b_2();

    public final void setView(V view) {
        this.view = view;
    }

    public final void loadAccounts(Context context) {
        c_2 subscription = ApiServiceProvider.Companion.createService(context)
                .getAccounts()
                .O(qg.a_2.c())
                .z(a_2.a())
                .K(accountResponse -> {
                            // On success the accounts are shown but loading is not hidden; only
                            // the failure callback hides it.
                            if (view != null) {
                                view.showDraraLio(accountResponse.getAccounts());
                            }
                        }, error -> {
                            if (view != null) {
                                view.hideLoading();
                            }
                            // Errors of type h_2 are parsed into a message and shown on the view.
                            // Any other error goes to the shared ErrorHandler.
                            if (error instanceof h_2) {
                                if (view != null) {
                                    view.showError(ErrorHandler.INSTANCE.parseErrorMessage((h_2) error, context));
                                }
                            }
                            else {
                                ErrorHandler.handleError(ErrorHandler.INSTANCE, error, context, null, 4, null);
                            }
                        }
                );

        disposables.a(subscription);
    }

    public final void loadAgreementStatus(Context context, final String type) {
        c_2 subscription = ApiServiceProvider.Companion.createService(context)
                .getAgreementStatus()
                .O(qg.a_2.c())
                .z(a_2.a())
                .K(sbpAgreementResponse -> {
                            if (view != null) {
                                view.hideLoading();
                            }
                            // getAgreement() picks the branch. On true the screen goes on with
                            // type unchanged; otherwise the first agreement message is shown along
                            // with the same type.
                            if (sbpAgreementResponse.getAgreement()) {
                                view.onAgreementAccepted(type);
                            }
                            else {
                                view.showAgreementMessage(sbpAgreementResponse.getMessages().get(0), type);
                            }
                        }, error -> {
                            if (view != null) {
                                view.hideLoading();
                            }
                            if (error instanceof h_2) {
                                if (view != null) {
                                    view.showError(ErrorHandler.INSTANCE.parseErrorMessage((h_2) error, context));
                                }
                            }
                            else {
                                ErrorHandler.handleError(ErrorHandler.INSTANCE, error, context, null, 4, null);
                            }
                        }
                );

        disposables.a(subscription);
    }

    public final void loadContract(final Context context, String legalContractNumber) {
        c_2 subscription = ApiServiceProvider.Companion.createService(context)
                .getLegalContractDetails(legalContractNumber)
                .O(qg.a_2.c())
                .k(disposable -> {
                    if (view != null) {
                        view.showLoading();
                    }
                })
                .z(a_2.a())
                .K(contractDetailsResponse -> {
                    if (view != null) {
                        view.hideLoading();
                    }
                    if (view != null) {
                        view.showContractDetails(contractDetailsResponse.getContractData(),
                                contractDetailsResponse.getPerFerData(),
                                contractDetailsResponse.getMessages());
                    }
                }, error -> {
                    if (view != null) {
                        view.hideLoading();
                    }
                    // Unlike the other loads, contract errors are never parsed as h_2; they always
                    // go to the shared handler.
                    ErrorHandler.handleError(ErrorHandler.INSTANCE, error, context, null, 4, null);
                });
        disposables.a(subscription);
    }

    public final void loadDocuments(final Context context, final String contract_number, final String upload_type) {
        c_2 subscription = ApiServiceProvider.Companion.createService(context)
                .getDocuments(contract_number, upload_type)
                .O(qg.a_2.c())
                .z(a_2.a())
                .K(documentsResponse -> {
                    if (view != null) {
                        // contract_number is passed back so the view knows which contract the
                        // documents belong to.
                        view.showDocuments(documentsResponse.getDocuments(), contract_number);
                    }
                }, error -> {
                    ErrorHandler.handleError(ErrorHandler.INSTANCE, error, context, null, 4, null);
                });
        disposables.a(subscription);
    }

    public final void transferBetweenAccounts(final Context context, TransferBetweenMyAccDirection type) {
        c_2 subscription = ApiServiceProvider.Companion.createService(context)
                .getTransferBetweenAccounts(type.getValue())
                .O(qg.a_2.c())
                .z(a_2.a())
                .K(accountResponse -> {
                            // Accounts are shown before loading is hidden.
                            if (view != null) {
                                view.showTransferAccounts(accountResponse.getAccounts());
                            }
                            if (view != null) {
                                view.hideLoading();
                            }
                        }, error -> {
                            if (view != null) {
                                view.hideLoading();
                            }
                            if (error instanceof h_2) {
                                if (view != null) {
                                    view.showError(ErrorHandler.INSTANCE.parseErrorMessage((h_2) error, context));
                                }
                            }
                            else {
                                ErrorHandler.handleError(ErrorHandler.INSTANCE, error, context, null, 4, null);
                            }
                        }
                );

        disposables.a(subscription);
    }
}
