/*
 * Wraps one Order, set in the constructor and read back only through getOrder.
 */
package app.event;

import com.beltetro.android.api.pojo.response.Order;
import org.jetbrains.annotations.NotNull;

public final class OrderHolder {
    private Order order;

    @NotNull
    public final Order getOrder() {
        return this.order;
    }

    public OrderHolder(@NotNull Order order) {
        super();
        this.order = order;
    }
}
