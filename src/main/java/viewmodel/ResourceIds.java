/*
 * Holds one fixed int constant, keyTagId, and nothing else.
 */
package viewmodel;

public final class ResourceIds {
    public static final int keyTagId = 2131363272;
}
