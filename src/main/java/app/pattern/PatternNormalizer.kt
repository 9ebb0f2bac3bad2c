/*
 * Rewrites a pattern string into a canonical form. validateBrackets first rejects a '[' inside an
 * open class or a '{' inside an open brace with PatternFormat.PatternException. tokenize then cuts
 * the text into literal runs and whole [..] or {..} groups, expandRanges splits a class mixing
 * digits, letters and '-'/'_' into one class per kind, and normalizeClasses sorts each class.
 * normalize runs these steps in that order and joins the tokens. Example: "ab[0a]{3}" tokenizes to
 * ab, [0a], {3}, expands to ab, [0], [a], {3}, and is returned as "ab[0][a]{3}".
 */
package app.pattern

class PatternNormalizer {

    /**
     * An escaped opener does not open a class or brace. A second '[' while a class is open throws
     * even when escaped, because the open check runs before the escape flag is consulted. An
     * opener that is never closed is not reported.
     */
    private fun validateBrackets(pattern: String) {
        var escape = false
        var bracket = false
        var brace = false

        // skipping escaped characters
        pattern.toCharArray().forEach { ch ->
            if ('\\' == ch)
                // Toggling lets a doubled backslash cancel itself, so the character after the pair
                // counts as unescaped.
                escape = !escape
            else {
                if ('[' == ch)
                    if (bracket)
                        throw PatternFormat.PatternException()
                    else
                        bracket = !escape

                if (']' == ch && !escape)
                    bracket = false

                if ('{' == ch)
                    if (brace)
                        throw PatternFormat.PatternException()
                    else
                        brace = !escape

                if ('}' == ch && !escape)
                    brace = false

                escape = false
            }
        }
    }

    private fun expandRanges(tokens: List<String>): List<String> {
        val result = mutableListOf<String>()

        tokens.forEach { token ->
            if (token.startsWith("[")) {
                var segment = ""

                // A new class starts whenever a digit marker, a letter marker or '-'/'_' meets a
                // segment already holding another kind. Example: "[9a]" yields "[9]" and then
                // "[a]".
                for (i in 0 until token.length) {
                    val ch = token[i]

                    if (ch == '[')
                        segment += ch
                    else if (ch == ']' && !segment.endsWith("\\")) {
                        segment += ch
                        result.add(segment)
                        segment = ""
                        // Anything after the first unescaped ']' in the token is discarded.
                        break
                    } else if ((ch == '0' || ch == '9')
                        && (segment.contains("A") || segment.contains("a") || segment.contains("-") || segment.contains("_"))
                    ) {
                        segment += "]"
                        result.add(segment)
                        segment = "[$ch"
                    } else if ((ch == 'A' || ch == 'a')
                        && (segment.contains("0") || segment.contains("9") || segment.contains("-") || segment.contains(
                            "_"
                        ))
                    ) {
                        segment += "]"
                        result.add(segment)
                        segment = "[$ch"
                    } else if ((ch == '-' || ch == '_')
                        && (segment.contains("0") || segment.contains("9") || segment.contains("A") || segment.contains(
                            "a"
                        ))
                    ) {
                        segment += "]"
                        result.add(segment)
                        segment = "[$ch"
                    } else
                        segment += ch
                }

                // Keeps a class left unclosed at the end of the token, still without its ']'.
                if (segment.isNotEmpty())
                    result.add(segment)
            } else {
                result.add(token)
            }
        }

        return result
    }

    private fun tokenize(pattern: String): MutableList<String> {
        var escape = false
        var entity = ""

        val result = mutableListOf<String>()

        pattern.toCharArray().forEach { ch ->
            if ('\\' == ch && !escape) {
                entity += ch
                escape = true
            } else {
                // An unescaped opener flushes the pending literal run, so the group becomes a
                // token of its own; the matching closer then ends that token.
                if (('[' == ch || '{' == ch) && !escape) {
                    if (entity.isNotEmpty())
                        result.add(entity)

                    entity = ""
                }

                entity += ch

                if ((']' == ch || '}' == ch) && !escape) {
                    result.add(entity)
                    entity = ""
                }

                escape = false
            }
        }

        // adding last entity
        if (entity.isNotEmpty())
            result.add(entity)

        return result
    }

    private fun normalizeClasses(pattern: List<String>): List<String> {
        val result = mutableListOf<String>()

        // sorting classes
        pattern.forEach { entity ->
            var current = entity

            // Classes are sorted by char code, so "[aA]" becomes "[Aa]". A class with neither
            // digits nor letters maps '_' to 'A' and '-' to 'a' before sorting and back
            // afterwards, which puts '_' ahead of '-': "[-_]" becomes "[_-]".
            if (entity.startsWith("[")) {
                if (entity.contains("0") || entity.contains("9"))
                    current = "[" + current.replace("[", "").replace("]", "")
                        .toCharArray().sorted()
                        .joinToString("") + "]"
                else if (entity.contains("a") || entity.contains("A"))
                    current = "[" + entity.replace("[", "").replace("]", "")
                        .toCharArray().sorted()
                        .joinToString("") + "]"
                else {
                    current = "[" + entity.replace("[", "").replace("]", "")
                        .replace("_", "A").replace("-", "a")
                        .toCharArray().sorted()
                        .joinToString("") + "]"

                    current = current.replace("A", "_")
                        .replace("a", "-")
                }
            }

            // Literal runs and {..} tokens are added unchanged.
            result.add(current)
        }

        return result
    }

    fun normalize(pattern: String): String {
        validateBrackets(pattern)
        return normalizeClasses(expandRanges(tokenize(pattern))).joinToString("")
    }
}
