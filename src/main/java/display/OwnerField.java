package display;

/**
 * Part of a display's "owner pkg (uid n)" text to extract.
 */
public enum OwnerField {
    PACKAGE_NAME,
    UID
}
