package app.event;

/**
 * EventBus event: lets the contracts list rebuild once on its next resume (posted by the credit detail screen).
 */
public final class AllowRefreshEvent {
}
