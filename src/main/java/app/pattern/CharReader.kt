/*
 * Reads characters one at a time from a TextSource, advancing position on each nextChar and
 * returning null past the text's end. hasMatch lets position equal the length only once the source
 * reports EndState.
 */
package app.pattern

import app.text.TextSource

@Suppress("MemberVisibilityCanPrivate")
open class CharReader(
    protected val source: TextSource,
    protected var position: Int = 0
) {
    open fun hasNext() = position < source.length()

    open fun hasMatch(): Boolean {
        val state = source.state()

        return when (state) {
            is TextSource.SourceState.ActiveState ->
                position < source.length()
            is TextSource.SourceState.EndState ->
                position <= source.length()
                        || position == 0 && source.length() == 0
        }
    }

    open fun nextChar(): Char? {
        return if (position < source.text().length) {
            source.text().toCharArray()[position++]
        } else
            null
    }
}
