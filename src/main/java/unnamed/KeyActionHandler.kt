package unnamed

import androidx.compose.runtime.MutableState

/**
 * The action that a key handler hands to [CardClickHandler.handle]: like its own menu-key branch,
 * it marks [held] and runs [onAction]. [kind] is the merged lambda's index (1 or 2).
 */
class KeyActionHandler(
    val onAction: Function0<*>,
    val held: MutableState<*>,
    val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (held as MutableState<Boolean>).value = true
        onAction.invoke()
    }
}
