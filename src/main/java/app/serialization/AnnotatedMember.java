/*
 * Abstract description of an annotated member. It exposes the reflective element, the name, the
 * raw class and Jackson JavaType, and annotation lookups. equals, hashCode and toString are also
 * abstract, so every subclass must define them.
 */
package app.serialization;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;

import com.fasterxml.jackson.databind.JavaType;

public abstract class AnnotatedMember {
    @Override // java.lang.Object
    public abstract boolean equals(Object obj);

    public abstract AnnotatedElement getAnnotated();

    public abstract <A extends Annotation> A getAnnotation(Class<A> cls);

    public abstract String getName();

    public abstract Class<?> getRawType();

    public abstract JavaType getType();

    public abstract boolean hasAnnotation(Class<?> cls);

    public abstract boolean hasAnyAnnotation(Class<? extends Annotation>[] classes);

    @Override // java.lang.Object
    public abstract int hashCode();

    @Override // java.lang.Object
    public abstract String toString();

    /**
     * Protected, so instances exist only through subclasses.
     */
    protected AnnotatedMember() {
    }
}
