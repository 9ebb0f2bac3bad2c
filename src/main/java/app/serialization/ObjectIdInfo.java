package app.serialization;

import app.annotations.k0_2;
import app.annotations.o0_2;
import app.annotations.r0_2;

import y7.x_2;

public class ObjectIdInfo {
    /**
     * Shared empty value: property name x_2.e, scope Object, no generator, not always-as-id. Its
     * resolver falls back to r0_2.
     */
    private static final ObjectIdInfo EMPTY = new ObjectIdInfo(x_2.e, Object.class, (Class<? extends k0_2<?>>) null, false, (Class<? extends o0_2>) null);
    protected final boolean alwaysAsId;
    protected final Class<? extends k0_2<?>> generatorType;
    protected final x_2 propertyName;
    protected final Class<? extends o0_2> resolverType;
    protected final Class<?> scope;

    public ObjectIdInfo(x_2 prop, Class<?> scope, Class<? extends k0_2<?>> gen, Class<? extends o0_2> resolver) {
        this(prop, scope, gen, false, resolver);
    }

    protected ObjectIdInfo(x_2 prop, Class<?> scope, Class<? extends k0_2<?>> gen, boolean alwaysAsId, Class<? extends o0_2> resolver) {
        this.propertyName = prop;
        this.scope = scope;
        this.generatorType = gen;
        this.alwaysAsId = alwaysAsId;
        // A null resolver becomes r0_2.class, so getResolverType never returns null. generatorType
        // may still be null.
        this.resolverType = resolver == null ? r0_2.class : resolver;
    }

    public static ObjectIdInfo empty() {
        return EMPTY;
    }

    public boolean isAlwaysAsId() {
        return this.alwaysAsId;
    }

    public Class<? extends k0_2<?>> getGeneratorType() {
        return this.generatorType;
    }

    public x_2 getPropertyName() {
        return this.propertyName;
    }

    public Class<? extends o0_2> getResolverType() {
        return this.resolverType;
    }

    public Class<?> getScope() {
        return this.scope;
    }

    public ObjectIdInfo withAlwaysAsId(boolean newState) {
        // Returns this when the flag is unchanged. Otherwise it returns a copy, since all fields
        // are final.
        return this.alwaysAsId == newState ? this : new ObjectIdInfo(this.propertyName, this.scope, this.generatorType, newState, this.resolverType);
    }

    @Override // java.lang.Object
    public String toString() {
        // resolverType is not included in the text.
        return "ObjectIdInfo: propName=" + this.propertyName + ", scope=" + q8.h_2.W(this.scope) + ", generatorType=" + q8.h_2.W(this.generatorType) + ", alwaysAsId=" + this.alwaysAsId;
    }
}
