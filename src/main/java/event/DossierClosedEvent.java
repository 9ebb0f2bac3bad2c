package event;

/**
 * EventBus event posted when a success screen (documents uploaded, transfer done) returns to the
 * main screen; it carries the dossier (contract) number the flow was about.
 */
public final class DossierClosedEvent {
    private final String dossierNumber;

    public DossierClosedEvent(String dossierNumber) {
        this.dossierNumber = dossierNumber;
    }

    public final String getDossierNumber() {
        return dossierNumber;
    }
}
