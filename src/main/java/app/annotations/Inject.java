/*
 * Runtime-retained annotation holding an injection id string, empty by default, and an OptBoolean
 * useInput, plus InjectValue, its immutable value form. InjectValue.construct turns an
 * empty-string id into null and returns the shared EMPTY instance when both id and useInput are
 * unset. from and forId both go through construct, so they normalise the same way.
 */
package app.annotations;

import com.fasterxml.jackson.annotation.OptBoolean;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)

@Target({ ElementType.ANNOTATION_TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER })
public @interface Inject {
    String value() default "";

    OptBoolean useInput() default OptBoolean.DEFAULT;

    public static class InjectValue implements Serializable {
        /**
         * Shared instance for no id and no useInput. construct and from return it instead of
         * allocating a new one, so unset values are equal and hash to 1.
         */
        protected final static InjectValue EMPTY = new InjectValue(null,
                null);

        protected final Object id;

        protected final Boolean useInput;

        protected InjectValue(Object id, Boolean useInput) {
            this.id = id;
            this.useInput = useInput;
        }

        private static boolean isEmpty(Object id, Boolean useInput) {
            return (id == null) && (useInput == null);
        }

        public static InjectValue construct(Object id, Boolean useInput) {
            // The annotation's default id is the empty string, so it counts as no id. Example: an
            // @Inject with defaults gives "" and OptBoolean.DEFAULT, whose asBoolean() is null, so
            // construct returns EMPTY.
            if ("".equals(id)) {
                id = null;
            }
            if (isEmpty(id, useInput)) {
                return EMPTY;
            }
            return new InjectValue(id, useInput);
        }

        public static InjectValue forId(Object id) {
            return construct(id, null);
        }

        public static InjectValue from(Inject src) {
            if (src == null) {
                return EMPTY;
            }
            return construct(src.value(), src.useInput().asBoolean());
        }

        public Object getId() {
            return id;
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
                final InjectValue other = (InjectValue) o;
                // The nullable useInput flags are compared null-safely first. Then a null id
                // matches only another null id, and a non-null id is compared with equals.
                if (!OptBoolean.equals(useInput, other.useInput)) {
                    return false;
                }
                if (id == null) {
                    return (other.id == null);
                }
                return (id.equals(other.id));
            }
            return false;
        }

        public boolean hasId() {
            return id != null;
        }

        /**
         * A null useInput means the annotation left it unset, so the caller's defaultValue
         * decides.
         */
        public boolean getUseInput(boolean defaultValue) {
            return (useInput == null) ? defaultValue : useInput;
        }

        /**
         * Returns this when the id is unchanged (both null or equal); otherwise it builds a new
         * value that keeps useInput. Unlike construct, it does not turn "" into null.
         */
        public InjectValue withId(Object newId) {
            if (newId == null) {
                if (id == null) {
                    return this;
                }
            } else if (newId.equals(id)) {
                return this;
            }
            return new InjectValue(newId, useInput);
        }

        @Override
        public int hashCode() {
            // Starts at 1 and adds the hash of each part that is set. EMPTY therefore hashes to 1.
            int h = 1;
            if (id != null) {
                h += id.hashCode();
            }
            if (useInput != null) {
                h += useInput.hashCode();
            }
            return h;
        }

        @Override
        public String toString() {
            return String.format("JacksonInject.Value(id=%s,useInput=%s)", id,
                    useInput);
        }
    }
}
