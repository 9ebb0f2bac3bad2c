package app.serialization;

import java.io.Serializable;

import a8.m_2;

import y7.c_2;

/**
 * Maps a property name to the name used for each accessor kind. Factory picks a strategy per
 * class, field or method, and must be Serializable.
 */
public abstract class NamingStrategy {

    public static abstract class Factory implements Serializable {
        public abstract NamingStrategy forClass(m_2<?> mapperConfig, Annotated annotated, c_2 beanDescription);

        public abstract NamingStrategy forField(m_2<?> mapperConfig, Annotated annotated);

        public abstract NamingStrategy forMethod(m_2<?> mapperConfig, Annotated annotated);
    }

    public abstract String nameForConstructorParameter(AnnotatedParameter annotatedParameter, String name);

    public abstract String nameForField(AnnotatedField annotatedField, String name);

    public abstract String nameForGetter(AnnotatedField annotatedField, String name);

    public abstract String nameForSetter(AnnotatedField annotatedField, String name);
}
