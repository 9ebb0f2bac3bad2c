/*
 * Holds a single int resource identifier, assigned once in a static initializer.
 */
package app.resources;

public final class ResourceIds {

    public static final int dimenId;

    static {
        dimenId = 2131165286;
    }
}
