package util;

/**
 * Mutable holder shared between a screen and its text watchers: the watcher reads the current
 * Handler through it (what a Kotlin closure keeps in a Ref.ObjectRef).
 */
public final class HandlerRef<T> {
    public T handler;
}
