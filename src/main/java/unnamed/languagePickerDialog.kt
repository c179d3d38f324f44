package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R

/**
 * The language picker as the settings rows name it: SelectorDialog.LanguageSelectionDialog, with [includeOff] "Off"
 * (null) as an entry of its own before [extraOptions].
 */
@Composable
fun languagePickerDialog(
    title: String,
    selectedCode: String?,
    includeOff: Boolean,
    extraOptions: List<Pair<String, String>> = emptyList(),
    onSelect: (String?) -> Unit,
    onDismiss: () -> Unit,
) {
    val off = if (includeOff) listOf(OFF_CODE to stringResource(R.string.subtitles_off)) else emptyList()
    SelectorDialog.LanguageSelectionDialog(title, if (includeOff && selectedCode == null) OFF_CODE else selectedCode, false,
        off + extraOptions, { code: String? -> onSelect(code.takeUnless { it == OFF_CODE }) }, onDismiss, currentComposer, 0, 0)
}

private const val OFF_CODE = "none"
