package app.event;

/**
 * EventBus event: an operation on a credit was completed; carries the legal contract number the
 * rate-app counter counts it for.
 */
public final class DossierSelectedEvent {
    private final String operation;

    public DossierSelectedEvent(String operation) {
        this.operation = operation;
    }

    public final String getOperation() {
        return this.operation;
    }
}
