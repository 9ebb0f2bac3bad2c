package app.event;

/**
 * EventBus event: the user asked for the SBP information of a credit, or to start one of its
 * transfers: "sbp" (by phone number, the default), "mineRel" (me-to-me pull) or
 * "transferBetweenAcc" (between own accounts), as CreditDetailFragment.onAgreementAccepted names them.
 */
public final class SbpInfoRequestEvent {

    public final String type;

    public SbpInfoRequestEvent() {
        this("sbp");
    }

    public SbpInfoRequestEvent(String type) {
        this.type = type;
    }
}
