package app.text

/**
 * Parser input of app.pattern.CharReader: the text, the position in it that reading is measured
 * against (returned by length()), and whether reading is still active or has reached the end
 * (which lets a match end exactly at that position).
 */
class TextSource(
    private val text: String,
    private val length: Int,
    private val state: SourceState
) {
    fun text(): String = text

    fun length(): Int = length

    fun state(): SourceState = state

    sealed class SourceState {
        class ActiveState : SourceState()
        class EndState : SourceState()
    }
}
