package event;

/**
 * EventBus event posted when the user confirms deleting the SBP agreement (DeleteAgreementDialog);
 * the SBP settings screen that opened the dialog then deletes it.
 */
public final class DeleteAgreementEvent {
}
