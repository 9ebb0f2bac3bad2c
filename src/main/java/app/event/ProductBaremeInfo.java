/*
 * Immutable pair of two strings, bareme and productCode, both set once in the constructor.
 */
package app.event;

import org.jetbrains.annotations.NotNull;

public final class ProductBaremeInfo {
    private final String bareme;
    private final String productCode;

    @NotNull
    public final String getBareme(){
        return this.bareme;
    }
    @NotNull
    public final String getProductCode() {
        return this.productCode;
    }
    /**
     * The bareme comes first and the product code second. Both are Strings, so swapping the
     * arguments still compiles.
     */
    public ProductBaremeInfo(@NotNull String bareme, @NotNull String productCode){
        super();
        this.bareme = bareme;
        this.productCode = productCode;
    }
}
