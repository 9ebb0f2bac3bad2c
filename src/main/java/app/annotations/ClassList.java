/*
 * Runtime-retained annotation carrying an array of classes, empty by default, usable on annotation
 * types, methods, fields, parameters and types.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)

@Target({ElementType.ANNOTATION_TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.TYPE})
public @interface ClassList {
    Class<?>[] value() default {};
}
