/*
 * Abstract contract for choosing serialized property names, with one method for each kind of
 * accessor. Each method takes the member and a name and returns a String. The nested serializable
 * Factory picks a strategy from the mapper configuration for a class (with its BeanDescription), a
 * field or a method.
 */
package app.serialization;

import java.io.Serializable;

import com.fasterxml.jackson.databind.cfg.MapperConfig;
import com.fasterxml.jackson.databind.introspect.Annotated;
import com.fasterxml.jackson.databind.introspect.AnnotatedField;
import com.fasterxml.jackson.databind.introspect.AnnotatedParameter;

import com.fasterxml.jackson.databind.BeanDescription;

public abstract class NamingStrategy {

    public static abstract class Factory implements Serializable {
        public abstract NamingStrategy forClass(MapperConfig<?> mapperConfig, Annotated annotated, BeanDescription beanDescription);

        public abstract NamingStrategy forField(MapperConfig<?> mapperConfig, Annotated annotated);

        public abstract NamingStrategy forMethod(MapperConfig<?> mapperConfig, Annotated annotated);
    }

    public abstract String nameForConstructorParameter(AnnotatedParameter annotatedParameter, String name);

    public abstract String nameForField(AnnotatedField annotatedField, String name);

    /**
     * Like the setter variant, this takes an AnnotatedField rather than a method.
     */
    public abstract String nameForGetter(AnnotatedField annotatedField, String name);

    public abstract String nameForSetter(AnnotatedField annotatedField, String name);
}
