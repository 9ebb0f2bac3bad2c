package app.serialization;

import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.AnnotationIntrospector;

/* Shared instance that adds nothing to its base class. */
public abstract class NoOpIntrospector extends AnnotationIntrospector {
    /**
     * An anonymous subclass is needed because the class is abstract. It overrides nothing.
     */
    public static final NoOpIntrospector INSTANCE = new NoOpIntrospector() {
        @Override
        public Version version() {
            return Version.unknownVersion();
        }
    };
}
