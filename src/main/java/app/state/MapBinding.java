/*
 * Forwards change maps from a MapStore to the primary listener and from a ChangeRelay to the
 * secondary listener. The constructor gives each source its own Publisher and subscribes to both,
 * so a listener set later receives every change after that point. Changes that arrive while no
 * listener is set are dropped.
 */
package app.state;

import java.util.Map;

import binding.Binding;
import events.Publisher;
import listeners.MapListener;

import utils.NullChecks;

/**
 * Связывает хранилище и ретранслятор, пересылая их изменения слушателям
 */
public class MapBinding implements Binding {

    private MapListener secondary;
    private MapListener primary;

    public MapBinding(MapStore store, ChangeRelay loader) {
        Publisher storeChanges = new Publisher();
        Publisher loaderChanges = new Publisher();

        NullChecks.requireNonNull(store)
                .bind(storeChanges);
        NullChecks.requireNonNull(loader)
                .connect(loaderChanges);

        storeChanges.subscribe(this::notifyPrimary);
        loaderChanges.subscribe(this::notifySecondary);
    }

    /**
     * Called through storeChanges with the map the store published.
     */
    private void notifyPrimary(Map arguments) {
        if (primary != null) {
            primary.onChanged(arguments);
        }
    }

    private void notifySecondary(Map arguments) {
        if (secondary != null) {
            secondary.onChanged(arguments);
        }
    }

    /**
     * Устанавливает слушатель вторичных изменений
     */
    @Override
    public void setSecondary(MapListener secondary) {
        // Null listeners are rejected, so once set a listener can only be replaced, not cleared.
        this.secondary = NullChecks.requireNonNull(secondary);
    }

    /**
     * Устанавливает слушатель первичных изменений
     */
    @Override
    public void setPrimary(MapListener primary) {
        this.primary = NullChecks.requireNonNull(primary);
    }
}
