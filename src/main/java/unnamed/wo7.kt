/*
 * Recomposes the language selection dialog with its captured arguments when its restart scope is
 * invalidated.
 */
package unnamed

import androidx.compose.runtime.Composer

/** Restart lambda of SelectorDialog.LanguageSelectionDialog: composes it again. */
class wo7(
    private val title: String,
    private val selectedLanguage: String?,
    private val showAuto: Boolean,
    private val extraLanguages: List<Pair<String, String>>?,
    private val onLanguageSelected: Function1<*, *>,
    private val onDismiss: () -> Unit,
    private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Bit 1 is set in the captured flags to force a rerun. The defaults mask passes through
        // unchanged, so parameters that were defaulted stay defaulted.
        SelectorDialog.LanguageSelectionDialog(title, selectedLanguage, showAuto, extraLanguages, onLanguageSelected, onDismiss, composer,
            lf3.b0(changed or 1), defaults)
    }
}
