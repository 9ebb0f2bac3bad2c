/*
 * Two null guards that return their argument. requireNonNull throws a NullPointerException with no
 * message. checkNotNull throws one whose message is the string form of errorMessage, or "null"
 * when that is null.
 */
package utils;

public final class NullChecks
{
    public static <T> T requireNonNull(final T object) {
        // throws NullPointerException when object is null
        object.getClass();
        return object;
    }

    public static <T> T checkNotNull(final T reference, final Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }


}
