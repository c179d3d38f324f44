/*
 * Filters typed input to digits and keeps at most four, so "12a3-45" is stored as "1234". It then
 * calls onValid when key is non-empty and clears the error unless keepValue is set. While busy,
 * all input is ignored and no state changes.
 */
package unnamed

class DigitLimitInputHandler(
    private val busy: Boolean,
    private val key: String?,
    private val onValid: () -> Unit,
    private val keepValue: Boolean,
    private val codeState: MutableState2<String>,
    private val errorState: MutableState2<String?>,
) : (String) -> Unit {

    override fun invoke(value: String) {
        if (busy) {
            return
        }

        val nextValue = buildString {
            value.forEach { character ->
                if (character.isDigit()) {
                    append(character)
                }
            }
        }.take(4)

        codeState.value = nextValue
        if (!key.isNullOrEmpty()) {
            onValid()
        }
        if (!keepValue) {
            errorState.value = null
        }
    }
}
