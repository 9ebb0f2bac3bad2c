/*
 * Immutable pair of an order id and an actual-on date string, both set at construction.
 */
package app.event;

import org.jetbrains.annotations.NotNull;

public final class OrderDateInfo {
    private final String actualOnDate;
    private final String orderId;
    @NotNull
    public final String getActualOnDate(){
        return this.actualOnDate;
    }
    @NotNull
    public final String getOrderId() {
        return this.orderId;
    }

    /**
     * The order id comes first and the date second, which is the reverse of the field
     * declarations. Both are Strings, so a swap compiles.
     */
    public OrderDateInfo(@NotNull String orderId, @NotNull String actualOnDate){
        super();
        this.orderId = orderId;
        this.actualOnDate = actualOnDate;
    }
}
