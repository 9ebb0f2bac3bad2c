/*
 * Infers bindings for a generic method's own type variables by matching its declared generic
 * return type against a concrete Jackson JavaType of the same raw class.
 * resolveReturnTypeArguments walks the return type's arguments and pairs each type-variable
 * argument with the base binding at the same index. It checks each pairing against the variable's
 * bounds using isCompatible, and merges variables that appear more than once. withReturnBindings
 * wraps the bindings in a new Basic context, or returns the given context when nothing binds. The
 * as* helpers unwrap a wildcard that has one upper bound and no lower bound.
 */
package app.serialization;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Objects;

import com.fasterxml.jackson.databind.type.TypeBindings;
import com.fasterxml.jackson.databind.type.TypeFactory;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.introspect.TypeResolutionContext;

/* Binds a method's own type variables from the type arguments of its generic return type. */
final class GenericReturnTypes {
    /**
     * Returns null when there is nothing to bind. That happens if the method declares no type
     * variables, if the return type is not parameterized, if its raw type differs from base.getRawClass(),
     * or if a conflict is found. Example: for <T> Map<String, T> m(), base binding 1 is bound to T
     * and position 0 is skipped.
     */
    static TypeBindings resolveReturnTypeArguments(Method method, JavaType base, TypeResolutionContext typeResolutionContext) {
        TypeVariable<Method>[] methodTypeVariables = method.getTypeParameters();
        // With no method type variables, or a base type that has no arguments, there is nothing to
        // bind.
        if (methodTypeVariables.length == 0 || base.getBindings().isEmpty()) {
            return null;
        }
        Type returnType = method.getGenericReturnType();
        if (!(returnType instanceof ParameterizedType)) {
            return null;
        }
        ParameterizedType parameterized = (ParameterizedType) returnType;
        // Example: base List<String> against a return type of Map<K, V> gives null, because the
        // raw classes differ.
        if (!Objects.equals(base.getRawClass(), parameterized.getRawType())) {
            return null;
        }
        Type[] actualTypeArguments = parameterized.getActualTypeArguments();
        ArrayList<String> names = new ArrayList<>(methodTypeVariables.length);
        ArrayList<JavaType> types = new ArrayList<>(methodTypeVariables.length);
        // The index i is used both into the return type's arguments and into the base bindings,
        // relying on the matching raw class to keep their order aligned.
        for (int i = 0; i < actualTypeArguments.length; i++) {
            // Concrete arguments such as String give null and are skipped. An argument ? extends T
            // gives T.
            TypeVariable<?> var = asTypeVariable(actualTypeArguments[i]);
            if (var != null) {
                String name = var.getName();
                if (name == null) {
                    return null;
                }
                JavaType candidate = base.getBindings().getBoundType(i);
                if (candidate == null) {
                    return null;
                }
                // A variable that the method does not declare, such as a class-level one, cancels
                // all binding.
                TypeVariable<?> methodVariable = findTypeVariable(methodTypeVariables, name);
                if (methodVariable == null) {
                    return null;
                }
                // A candidate that fails any bound skips only this position. The other positions
                // can still bind.
                if (!isCompatibleWithAll(typeResolutionContext, candidate, methodVariable.getBounds())) {
                    continue;
                } else {
                    int existingIndex = names.indexOf(name);
                    // Repeated variables are merged by width. For Map<T, T> bound to <Integer,
                    // Number>, T first gets Integer. Number is then a supertype of Integer but not
                    // the reverse, so T becomes Number. Unrelated types make the result null.
                    if (existingIndex != -1) {
                        JavaType existing = types.get(existingIndex);
                        if (!candidate.equals(existing)) {
                            boolean existingSupportsCandidate = existing.isTypeOrSuperTypeOf(candidate.getRawClass());
                            boolean candidateSupportsExisting = candidate.isTypeOrSuperTypeOf(existing.getRawClass());
                            if (!existingSupportsCandidate && !candidateSupportsExisting) {
                                return null;
                            }
                            // The candidate replaces the existing type only when the candidate is
                            // strictly wider. When the existing type is wider, it is kept.
                            if (existingSupportsCandidate != candidateSupportsExisting && candidateSupportsExisting) {
                                types.set(existingIndex, candidate);
                            }
                        }
                    } else {
                        names.add(name);
                        types.add(candidate);
                    }
                }
            }
        }
        if (names.isEmpty()) {
            return null;
        }
        // names and types are parallel lists: each name sits at the same index as its bound type.
        return TypeBindings.create(names, types);
    }

    private static TypeVariable<?> findTypeVariable(TypeVariable<?>[] typeVariables, String name) {
        if (typeVariables == null || name == null) {
            return null;
        }
        for (TypeVariable<?> var : typeVariables) {
            if (name.equals(var.getName())) {
                return var;
            }
        }
        return null;
    }

    /**
     * Example: ? extends List<String> gives List<String>. A ? super X wildcard, or one with
     * several upper bounds, gives null.
     */
    private static ParameterizedType asParameterizedType(Type type) {
        if (type instanceof ParameterizedType) {
            return (ParameterizedType) type;
        }
        if (type instanceof WildcardType) {
            WildcardType wildcard = (WildcardType) type;
            if (wildcard.getLowerBounds().length != 0) {
                return null;
            }
            Type[] upperBounds = wildcard.getUpperBounds();
            if (upperBounds.length == 1) {
                return asParameterizedType(upperBounds[0]);
            }
            return null;
        }
        return null;
    }

    private static TypeVariable<?> asTypeVariable(Type type) {
        if (type instanceof TypeVariable) {
            return (TypeVariable) type;
        }
        if (type instanceof WildcardType) {
            WildcardType wildcard = (WildcardType) type;
            if (wildcard.getLowerBounds().length != 0) {
                return null;
            }
            Type[] upperBounds = wildcard.getUpperBounds();
            if (upperBounds.length == 1) {
                return asTypeVariable(upperBounds[0]);
            }
            return null;
        }
        return null;
    }

    public static TypeResolutionContext withReturnBindings(Method method, JavaType base, TypeFactory typeFactory, TypeResolutionContext typeResolutionContext) {
        TypeBindings bindings = resolveReturnTypeArguments(method, base, typeResolutionContext);
        return bindings != null ? new TypeResolutionContext.Basic(typeFactory, bindings) : typeResolutionContext;
    }

    /**
     * First, the resolved bound must be a supertype of javaType's raw class. When the bound is
     * parameterized with that same raw class, each binding is compared recursively, and a mismatch
     * in argument count fails. Any other bound passes on the raw check alone.
     */
    private static boolean isCompatible(TypeResolutionContext typeResolutionContext, JavaType javaType, Type type) {
        if (!typeResolutionContext.resolveType(type).isTypeOrSuperTypeOf(javaType.getRawClass())) {
            return false;
        }
        ParameterizedType parameterized = asParameterizedType(type);
        if (parameterized == null) {
            return true;
        }
        if (!Objects.equals(javaType.getRawClass(), parameterized.getRawType())) {
            return true;
        }
        Type[] actualTypeArguments = parameterized.getActualTypeArguments();
        TypeBindings bindings = javaType.getBindings();
        if (bindings.size() != actualTypeArguments.length) {
            return false;
        }
        for (int i = 0; i < bindings.size(); i++) {
            if (!isCompatible(typeResolutionContext, bindings.getBoundType(i), actualTypeArguments[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Passes only if every bound is compatible. An empty bounds array passes.
     */
    private static boolean isCompatibleWithAll(TypeResolutionContext typeResolutionContext, JavaType javaType, Type[] types) {
        for (Type t : types) {
            if (!isCompatible(typeResolutionContext, javaType, t)) {
                return false;
            }
        }
        return true;
    }
}
