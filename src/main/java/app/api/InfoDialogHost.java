package app.api;

/**
 * A screen that can show the server's information message for HTTP 403 codes 403301/403302
 * (the SBP transfer and the transfer between own accounts). AuthInterceptor shows the message
 * when the request's context is such a screen.
 */
public interface InfoDialogHost {
    void showInfoDialog(String message);
}
