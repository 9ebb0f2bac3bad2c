/*
 * Runtime-retained annotation choosing a NullAction for a property's own value and for its
 * contents, plus NullsValue, the immutable pair of those two choices. NullsValue.from reads only
 * nulls and contentNulls, leaving the string value aside. construct replaces null actions with
 * DEFAULT and returns the shared EMPTY instance when both are DEFAULT. The IfSet getters report
 * DEFAULT as null.
 */
package app.annotations;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)

@Target({ ElementType.ANNOTATION_TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER })
public @interface PropertyNulls {
    String value() default "";

    NullAction nulls() default NullAction.DEFAULT;

    NullAction contentNulls() default NullAction.DEFAULT;

    public static class NullsValue implements Serializable {

        /**
         * Shared instance for DEFAULT/DEFAULT. It is returned by construct, getEmpty and
         * from(null).
         */
        protected final static NullsValue EMPTY = new NullsValue(
                NullAction.DEFAULT, NullAction.DEFAULT);

        private final NullAction valueNulls;

        private final NullAction contentNulls;

        protected NullsValue(NullAction vn, NullAction cn) {
            valueNulls = vn;
            contentNulls = cn;
        }

        private static boolean isDefault(NullAction vn, NullAction cn) {
            return (vn == NullAction.DEFAULT) && (cn == NullAction.DEFAULT);
        }

        public static NullsValue construct(NullAction vn, NullAction cn) {
            // Nulls are widened to DEFAULT here, so the fields of any value built through
            // construct are never null. This keeps hashCode's ordinal calls from failing.
            if (vn == null) {
                vn = NullAction.DEFAULT;
            }
            if (cn == null) {
                cn = NullAction.DEFAULT;
            }
            if (isDefault(vn, cn)) {
                return EMPTY;
            }
            return new NullsValue(vn, cn);
        }

        public static NullsValue getEmpty() {
            return EMPTY;
        }

        public static NullsValue from(PropertyNulls src) {
            if (src == null) {
                return EMPTY;
            }
            return construct(src.nulls(), src.contentNulls());
        }

        public NullAction getContentNulls() {
            return contentNulls;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o == null) {
                return false;
            }
            if (o.getClass() == getClass()) {
                final NullsValue other = (NullsValue) o;
                // Enum constants are singletons, so identity comparison is enough.
                return (other.valueNulls == valueNulls)
                        && (other.contentNulls == contentNulls);
            }
            return false;
        }

        /**
         * DEFAULT means not set and comes back as null; any other action is returned unchanged.
         */
        public NullAction getContentNullsIfSet() {
            if (contentNulls == NullAction.DEFAULT) {
                return null;
            }
            return contentNulls;
        }

        public NullAction getValueNullsIfSet() {
            if (valueNulls == NullAction.DEFAULT) {
                return null;
            }
            return valueNulls;
        }

        @Override
        public int hashCode() {
            // The value ordinal plus the content ordinal shifted left by 2. Example: SKIP (1) and
            // FAIL (2) give 1 + 8 = 9. Ordinals go up to 4, so pairs can collide, such as
            // (DEFAULT, SET) = 4 and (SET, SKIP) = 4; equals still tells them apart.
            return valueNulls.ordinal() + (contentNulls.ordinal() << 2);
        }

        @Override
        public String toString() {
            return String.format("JsonSetter.Value(valueNulls=%s,contentNulls=%s)",
                    valueNulls, contentNulls);
        }
    }

}
