package window;

/**
 * Window state the device-info collector asks about: split screen or picture-in-picture.
 */
public enum WindowMode {
    SPLITVIEW,
    PIP
}
