/*
 * Severity levels run from most to least verbose, with OFF last. LogManager and TaggedLogger
 * compare these ordinals with the provider's level ordinals, so the declaration order matters.
 */
package logging;

public enum LogLevel {
    TRACE, DEBUG, INFO, WARN, ERROR, OFF
}
