package app.event;

/**
 * EventBus event: the user asked for the SBP information of a credit.
 */
public final class SbpInfoRequestEvent {
}
