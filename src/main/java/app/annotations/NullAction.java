package app.annotations;

/**
 * Choices for handling a null, with DEFAULT standing for "not set".
 */
public enum NullAction {
    SET, SKIP, FAIL, AS_EMPTY, DEFAULT
}
