package app.serialization;

import y7.b_2;

/* Shared instance that adds nothing to its base class. */
public abstract class NoOpIntrospector extends b_2 {
    /**
     * An anonymous subclass is needed because the class is abstract. It overrides nothing.
     */
    public static final NoOpIntrospector INSTANCE = new NoOpIntrospector() {
    };
}
