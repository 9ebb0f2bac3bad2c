/*
 * Settings for object identity: id property name, scope class, generator class, resolver class,
 * and whether references are always written as ids. All fields are final. withAlwaysAsId derives a
 * copy with the flag changed, and empty() returns one shared instance.
 */
package app.serialization;

import com.fasterxml.jackson.annotation.ObjectIdGenerator;
import com.fasterxml.jackson.annotation.ObjectIdResolver;
import com.fasterxml.jackson.annotation.SimpleObjectIdResolver;

import com.fasterxml.jackson.databind.PropertyName;

public class ObjectIdInfo {
    /**
     * Shared empty value: property name PropertyName.NO_NAME, scope Object, no generator, not always-as-id. Its
     * resolver falls back to SimpleObjectIdResolver.
     */
    private static final ObjectIdInfo EMPTY = new ObjectIdInfo(PropertyName.NO_NAME, Object.class, (Class<? extends ObjectIdGenerator<?>>) null, false, (Class<? extends ObjectIdResolver>) null);
    protected final boolean alwaysAsId;
    protected final Class<? extends ObjectIdGenerator<?>> generatorType;
    protected final PropertyName propertyName;
    protected final Class<? extends ObjectIdResolver> resolverType;
    protected final Class<?> scope;

    /**
     * Public constructor; alwaysAsId is always false here, and only withAlwaysAsId or a subclass
     * can set it.
     */
    public ObjectIdInfo(PropertyName prop, Class<?> scope, Class<? extends ObjectIdGenerator<?>> gen, Class<? extends ObjectIdResolver> resolver) {
        this(prop, scope, gen, false, resolver);
    }

    protected ObjectIdInfo(PropertyName prop, Class<?> scope, Class<? extends ObjectIdGenerator<?>> gen, boolean alwaysAsId, Class<? extends ObjectIdResolver> resolver) {
        this.propertyName = prop;
        this.scope = scope;
        this.generatorType = gen;
        this.alwaysAsId = alwaysAsId;
        // A null resolver becomes SimpleObjectIdResolver.class, so getResolverType never returns null. generatorType
        // may still be null.
        this.resolverType = resolver == null ? SimpleObjectIdResolver.class : resolver;
    }

    public static ObjectIdInfo empty() {
        return EMPTY;
    }

    public boolean isAlwaysAsId() {
        return this.alwaysAsId;
    }

    public Class<? extends ObjectIdGenerator<?>> getGeneratorType() {
        return this.generatorType;
    }

    public PropertyName getPropertyName() {
        return this.propertyName;
    }

    public Class<? extends ObjectIdResolver> getResolverType() {
        return this.resolverType;
    }

    public Class<?> getScope() {
        return this.scope;
    }

    public ObjectIdInfo withAlwaysAsId(boolean newState) {
        // Returns this when the flag already matches, so no object is created. A copy receives the
        // already non-null resolverType.
        return this.alwaysAsId == newState ? this : new ObjectIdInfo(this.propertyName, this.scope, this.generatorType, newState, this.resolverType);
    }

    @Override // java.lang.Object
    public String toString() {
        // Uses ClassUtil.nameOf for the classes, which handles a null generatorType. resolverType
        // is not included in the string.
        return "ObjectIdInfo: propName=" + this.propertyName + ", scope=" + com.fasterxml.jackson.databind.util.ClassUtil.nameOf(this.scope) + ", generatorType=" + com.fasterxml.jackson.databind.util.ClassUtil.nameOf(this.generatorType) + ", alwaysAsId=" + this.alwaysAsId;
    }
}
