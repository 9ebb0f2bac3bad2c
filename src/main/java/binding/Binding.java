package binding;

import listeners.MapListener;

/**
 * Hands two streams of changes to two listeners: the primary and the secondary one.
 */
public interface Binding {
    void setPrimary(MapListener primary);

    void setSecondary(MapListener secondary);
}
