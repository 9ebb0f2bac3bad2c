package app.registration;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.beltetro.android.api.pojo.requests.ConfirmationIDRequest;
import com.beltetro.android.api.pojo.response.ConfirmationIDResponse;

import app.api.ApiFacade;
import app.util.ErrorHandler;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.HttpException;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RegistrationPresenter<V extends RegistrationView> {
    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    public ApiFacade repository;

    public final void attachView(V view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    public final void detachView() {
        this.disposables.clear();
        this.view = null;
    }

    public final void requestConfirmation(String contractNumber, Context context) {
        Intrinsics.checkNotNullParameter(contractNumber, "contractNumber");
        Intrinsics.checkNotNullParameter(context, "context");
        ConfirmationIDRequest confirmationIdRequest = new ConfirmationIDRequest();
        confirmationIdRequest.setContractNumber(contractNumber);
        Disposable disposable = this.getRepository().confirmId(confirmationIdRequest).subscribeOn(Schedulers.io())
                .doOnSubscribe(subscription -> showLoadingState(this, subscription)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onConfirmationSuccess(this, contractNumber, response),
                        error -> onConfirmationError(this, context, error));

        Intrinsics.checkNotNullExpressionValue(disposable, "repository.getConfirmati\u2026     }\n                })");
        this.disposables.add(disposable);
    }

    private static final void showLoadingState(RegistrationPresenter this$0, Disposable it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        RegistrationView view = this$0.view;
        if (view != null) {
            view.showLoading();
        }
    }

    private static final void onConfirmationSuccess(RegistrationPresenter this$0, String $contractNumber, ConfirmationIDResponse response) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($contractNumber, "$contractNumber");
        RegistrationView nullable = this$0.view;
        if (nullable != null) {
            nullable.hideLoading();
        }

        nullable = this$0.view;
        if (nullable != null) {
            nullable.showConfirmation(response.getConfirmationId(), $contractNumber);
        }
    }

    private static final void onConfirmationError(RegistrationPresenter this$0, Context $context, Throwable error) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($context, "$context");
        RegistrationView view = this$0.view;
        if (view != null) {
            view.hideLoading();
        }
        if (error instanceof HttpException) {
            RegistrationView errorView = this$0.view;
            if (errorView != null) {
                String errorMsg = ErrorHandler.INSTANCE.parseErrorMessage((HttpException) error, $context);
                errorView.showError(errorMsg);
            }
        } else {
            ErrorHandler errorHandler = ErrorHandler.INSTANCE;
            Intrinsics.checkNotNullExpressionValue(error, "error");
            ErrorHandler.handleErrorDefault(errorHandler, error, $context, null, 4, null);
        }
    }

    public final ApiFacade getRepository() {
        ApiFacade apiFacade = this.repository;
        if (apiFacade != null) {
            return apiFacade;
        }
        Intrinsics.throwUninitializedPropertyAccessException("repository");
        return null;
    }

    public final void setRepository(ApiFacade apiFacade) {
        Intrinsics.checkNotNullParameter(apiFacade, "<set-?>");
        this.repository = apiFacade;
    }

    public static final class PhoneNumberFormatter implements TextWatcher {
        private final int maxLength;
        private final char separator;
        private final int maxDigits;
        private final int groupSize;
        private final int groupInterval;

        public PhoneNumberFormatter() {
            this.maxLength = 13;
            this.maxDigits = 11;
            this.groupSize = 5;
            this.groupInterval = this.groupSize - 1;
            this.separator = ' ';
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Intrinsics.checkNotNullParameter(s, "s");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Intrinsics.checkNotNullParameter(s, "s");
        }

        private final char[] extractDigits(Editable s, int maxDigits) {
            char[] digits = new char[maxDigits];
            int cursor = 0;
            int i = 0;
            for (int size = s.length(); i < size; ++i) {
                char it = s.charAt(i);
                if (cursor >= maxDigits) break;
                if (Character.isDigit(it)) {
                    digits[cursor++] = it;
                }
            }
            return digits;
        }

        private final String format(char[] digits, int size, char separator) {
            StringBuilder formatted = new StringBuilder();
            int i = 0;
            for (int length = digits.length; i < length; ++i) {
                char it = digits[i];
                if (it != '\u0000') {
                    formatted.append(it);
                    if (i > 0 && i < digits.length - 1 && (i + 1) % size == 0) {
                        formatted.append(separator);
                    }
                }
            }
            String result = formatted.toString();
            Intrinsics.checkNotNullExpressionValue(result, "formatted.toString()");
            return result;
        }

        private final boolean isFormatted(Editable s, int maxLength, int size, char separator) {
            boolean valid = true;
            int i = 0;
            for (int len = s.length(); i < len; ++i) {
                valid &= (i > 0 && (i + 1) % size == 0) ? (separator == s.charAt(i)) : Character.isDigit(s.charAt(i));
            }

            valid &= s.length() <= maxLength;
            return valid;
        }

        @Override
        public void afterTextChanged(Editable s) {
            Intrinsics.checkNotNullParameter(s, "s");
            if (!this.isFormatted(s, this.maxLength, this.groupSize, this.separator)) {
                String result = this.format(this.extractDigits(s, this.maxDigits), this.groupInterval, this.separator);
                s.replace(0, s.length(), result);
            }
        }
    }
}
