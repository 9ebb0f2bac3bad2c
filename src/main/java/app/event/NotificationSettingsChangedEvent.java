package app.event;

/**
 * EventBus event: the push notification settings were changed.
 */
public final class NotificationSettingsChangedEvent {
}
