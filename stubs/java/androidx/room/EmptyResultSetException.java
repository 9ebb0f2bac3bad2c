/*
 * Stand-in for androidx.room.EmptyResultSetException of androidx.room:room-rxjava2 (not served at
 * Room 2.2.5): thrown when a query behind a Single returns no row.
 */
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
