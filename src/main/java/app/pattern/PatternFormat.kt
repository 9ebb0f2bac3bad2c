package app.pattern

/**
 * Errors of a mask pattern: PatternNormalizer throws PatternException for a '[' or '{' opened
 * again before it closes.
 */
class PatternFormat {
    class PatternException : Exception("Wrong pattern format")
}
