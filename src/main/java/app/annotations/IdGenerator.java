/*
 * Abstract base for serializable generators that produce ids of type T within a scope class, plus
 * IdKey, the hashable key that identifies an id by type, scope and key value. Subclasses supply
 * the id for an object, the scope, generators for another scope or a serialization context, and
 * the IdKey for a key. The two non-abstract checks answer false unless overridden.
 */
package app.annotations;

import java.io.Serializable;

public abstract class IdGenerator<T> implements Serializable {
    public abstract boolean canUseFor(IdGenerator<?> gen);

    public abstract IdGenerator<T> forScope(Class<?> scope);

    public abstract T generateId(Object forObject);

    public abstract Class<?> getScope();

    public boolean isValidReferencePoint(String name, Object id) {
        return false;
    }

    public abstract IdKey key(Object key);

    public boolean maySerializeAsObject() {
        return false;
    }

    public abstract IdGenerator<T> newForSerialization(Object context);

    public static final class IdKey implements Serializable {
        public final Class<?> type;

        public final Class<?> scope;

        public final Object key;

        private final int hash;

        /**
         * A null key is rejected. Type must be non-null too, because its name feeds the hash.
         * Scope may be null and then adds nothing to the hash.
         */
        public IdKey(Class<?> t, Class<?> scope, Object k) {
            super();
            if (k == null) {
                throw new IllegalArgumentException(
                        "Can not construct IdKey for null key");
            }
            type = t;
            this.scope = scope;
            key = k;
            // The hash is the key hash plus the type-name hash, XORed with the scope-name hash
            // when a scope is set. It is computed once and cached in hash.
            int h = k.hashCode() + type.getName().hashCode();
            if (scope != null) {
                h ^= scope.getName().hashCode();
            }
            hash = h;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o == null) {
                return false;
            }
            // Equality needs the exact IdKey class. Type and scope are compared by identity and
            // the key by equals, which matches the parts the cached hash is built from.
            if (o.getClass() != IdKey.class) {
                return false;
            }
            final IdKey other = (IdKey) o;
            return other.key.equals(key) && (other.type == type)
                    && (other.scope == scope);
        }

        @Override
        public int hashCode() {
            return hash;
        }

        @Override
        public String toString() {
            return String.format("[ObjectId: key=%s, type=%s, scope=%s]", key,
                    (type == null) ? "NONE" : type.getName(),
                    (scope == null) ? "NONE" : scope.getName());
        }
    }
}
