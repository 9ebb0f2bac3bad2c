/*
 * Turns network failures and API error responses into alert dialogs. showError picks a message by
 * exception type, reads the server's JSON error body through parseErrorMessage for HTTP errors,
 * and hands the message to showMessageDialog. handleResponse routes a BasicResponse either to the
 * success callback or to that same dialog. The $default entry points and their aliases put in a
 * do-nothing close callback when the caller leaves one out.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.beltetro.android.R;
import com.beltetro.android.api.pojo.response.BasicResponse;
import com.beltetro.android.api.pojo.response.ErrorResponse;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.HttpException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import kotlin.Unit;
import okhttp3.ResponseBody;

/**
 * Centralized error handling helper for network and API responses.
 */
public final class ErrorHandler {

    public static final ErrorHandler INSTANCE = new ErrorHandler();

    private ErrorHandler() {}

    /**
     * If mask has the 4 bit set, the caller left out onClose, and the shared no-op replaces it.
     * With mask 0 the given onClose is used as it is. Other bits and marker are ignored.
     */
    public static void showError$default(ErrorHandler handler, Throwable error, Context context, Function0 onClose, int mask, Object marker) {
        if ((mask & 4) != 0) onClose = NoOpClose2.INSTANCE;
        handler.showError(error, context, onClose);
    }

    /**
     * Same mask rule for showMessageDialog, using NoOpClose3.
     */
    public static void showMessageDialog$default(ErrorHandler handler, String message, Context context, Function0 onClose, int mask, Object marker) {
        if ((mask & 4) != 0) onClose = NoOpClose3.INSTANCE;
        handler.showMessageDialog(message, context, onClose);
    }

    /**
     * Same mask rule for showCustomMessage, using NoOpClose4.
     */
    public static void showCustomMessage$default(ErrorHandler handler, String message, Context context, Function0 onClose, int mask, Object marker) {
        if ((mask & 4) != 0) onClose = NoOpClose4.INSTANCE;
        handler.showCustomMessage(message, context, onClose);
    }

    // Other names under which callers reach the helpers above (one method each in the original).

    /** Same as showError$default. */
    public static void handleError$default(ErrorHandler handler, Throwable error, Context context, Function0 onClose, int mask, Object marker) {
        showError$default(handler, error, context, onClose, mask, marker);
    }

    /** Same as showError$default. */
    public static void handleError(ErrorHandler handler, Throwable error, Context context, Function0 onClose, int mask, Object marker) {
        showError$default(handler, error, context, onClose, mask, marker);
    }

    /** Same as showError$default. */
    public static void handleErrorDefault(ErrorHandler handler, Throwable error, Context context, Function0 onClose, int mask, Object marker) {
        showError$default(handler, error, context, onClose, mask, marker);
    }

    /** Same as showError$default. */
    public static void showErrorDefault(ErrorHandler handler, Throwable error, Context context, Function0 onClose, int mask, Object marker) {
        showError$default(handler, error, context, onClose, mask, marker);
    }

    /** Same as parseErrorMessage. */
    public final String getErrorMessage(HttpException error, Context context) {
        return parseErrorMessage(error, context);
    }

    /** Same as handleResponse, for the information messages response. */
    public final <T extends BasicResponse> void handleInformationMessages(Context context, T response, Function1<? super T, Unit> orInvoke) {
        handleResponse(context, response, orInvoke);
    }

    /**
     * Handles [BasicResponse] by either invoking [orInvoke] on success or showing an error dialog on failure.
     */
    public final <T extends BasicResponse> void handleResponse(Context context, T response, Function1<? super T, Unit> orInvoke) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(orInvoke, "orInvoke");
        // Switching on the enum throws NullPointerException if getResponse() returns null. Values
        // other than error and ok fall to the empty default, so nothing is shown or invoked.
        switch (response.getResponse()) {
            case error:
                // Prints a fixed marker to standard output before the dialog appears; the marker
                // carries no error detail.
                System.out.println((Object)"CHECK ERROR");
                // The dialog's close does nothing, so on error the success callback is never
                // reached and the caller gets no signal.
                this.showMessageDialog(response.getError().getMessage(), context, NoOpClose1.INSTANCE);
                break;
            case ok:
                orInvoke.invoke(response);
                break;
            default:
        }
    }

    public final void showError(Throwable error, Context context, Function0<Unit> onErrorDialogClose) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onErrorDialogClose, "onErrorDialogClose");
        String message;
        // expression only supplies the text of the exception that checkNotNullExpressionValue
        // throws when getString yields null.
        String expression;
        // The three java.net exceptions are unrelated classes, so the order of these tests does
        // not change which message is chosen. An HttpException gets the server's own text.
        if (error instanceof UnknownHostException) {
            message = context.getString(R.string.internet_error);
            expression = "context.getString(R.string.internet_error)";
            Intrinsics.checkNotNullExpressionValue(message, expression);
        } else if (error instanceof ConnectException) {
            message = context.getString(R.string.connection_error);
            expression = "context.getString(R.string.connection_error)";
            Intrinsics.checkNotNullExpressionValue(message, expression);
        } else if (error instanceof SocketTimeoutException) {
            message = context.getString(R.string.socket_timeout_error);
            expression = "context.getString(R.string.socket_timeout_error)";
            Intrinsics.checkNotNullExpressionValue(message, expression);
        } else if (error instanceof HttpException) {
            HttpException httpError = (HttpException)error;
            message = this.parseErrorMessage(httpError, context);
        } else {
            // Only unrecognized errors are logged with their stack trace; the user sees a generic
            // message.
            Log.e("ErrorHandler", "Unhandled error", error);
            message = context.getString(R.string.unhandle_error);
            expression = "context.getString(R.string.unhandle_error)";
            Intrinsics.checkNotNullExpressionValue(message, expression);
        }
        // Every branch ends here, so onErrorDialogClose runs when the user presses the dialog
        // button, whatever the error was.
        showMessageDialog(message, context, onErrorDialogClose);
    }

    public final String parseErrorMessage(HttpException error, Context context) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(context, "context");
        String message;
        String expression;
        try {
            Gson gson = new Gson();
            ResponseBody errorBody = error.response().errorBody();
            // errorBody may be null, and that null is passed on to gson.fromJson.
            return gson.fromJson(errorBody != null ? errorBody.string() : null, ErrorResponse.class).getError().getMessage();
        } catch (JsonSyntaxException parseError) {
            message = context.getString(R.string.server_response_error);
            expression = "{\n            context.ge…response_error)\n        }";
        } catch (Exception exception) {
            // Everything else lands here, including a null body. Gson returns null for null text,
            // getError() then throws, and the user is shown the HTTP status message from
            // error.message().
            message = error.message();
            expression = "{\n            error.message()\n        }";
        }

        Intrinsics.checkNotNullExpressionValue(message, expression);
        return message;
    }

    /**
     * Shows the fixed no-connection text and runs onError when the button is pressed.
     */
    public final void showNoConnection(Context context, Function0<Unit> onError) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onError, "onError");
        String message = context.getString(R.string.connection_unavailable);
        Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.string.connection_unavailable)");
        showMessageDialog(message, context, onError);
    }

    /**
     * Unlike showMessageDialog, the caller supplies the button listener directly. A null listener
     * (callers pass one) makes the button just close the dialog.
     */
    public final void showDialog(String message, Context context, DialogInterface.OnClickListener listener) {
        // Title, icon and button match showMessageDialog, so the two dialogs look alike and differ
        // only in who handles the button.
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(context, "context");
        (new AlertDialog.Builder(context)).setTitle(context.getString(R.string.error))
                .setMessage(message).setPositiveButton(android.R.string.yes, listener)
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Builds an alert with the shared error title and icon. Only the positive button runs
     * onDialogClose, so cancelling the dialog with Back, which the builder allows by default,
     * skips the callback.
     */
    public final void showMessageDialog(String message, Context context,
                                        Function0<Unit> onDialogClose) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onDialogClose, "onDialogClose");
        (new AlertDialog.Builder(context)).setTitle(context.getString(R.string.error))
                .setMessage(message).setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                    // AlertDialog dismisses itself after a button listener returns, so the
                    // callback does not need to dismiss it.
                    public final void onClick(DialogInterface dialog, int which) {
                        onDialogClose.invoke();
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * No title or icon. setPadding takes pixels. onDialogClose runs only on the button.
     */
    public final void showCustomMessage(String message, Context context,
                                        Function0<Unit> onDialogClose) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onDialogClose, "onDialogClose");
        // A bare TextView replaces the usual message area so the text can be centred and padded.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setGravity(Gravity.CENTER);
        // The top padding of 32 against 16 on the other sides leaves more space above the text
        // than around it.
        textView.setPadding(16, 32, 16, 16);
        dialogBuilder.setView(textView).setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                onDialogClose.invoke();
            }
        }).show();
    }
}
