/*
 * Runtime-retained annotation for annotation types, methods and constructors that selects one of
 * four Mode constants, DEFAULT when not given.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)

@Target({ElementType.ANNOTATION_TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface CreatorMode {
    Mode mode() default Mode.DEFAULT;

    public static enum Mode {
        DEFAULT, DELEGATING, PROPERTIES, DISABLED
    }
}
