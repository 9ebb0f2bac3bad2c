/*
 * Wraps one int position, final and fixed when the object is created.
 */
package app.event;

public final class PositionHolder {
    private final int position;
    public PositionHolder(int position){
        this.position = position;
    }
}
