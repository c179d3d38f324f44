package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.sysalin.tv.R

/**
 * Picks a language: Off first (with [includeOff]; it selects null), then [extraOptions] (code to
 * label), then every language of OptionList. The entry of [selectedCode] is marked selected.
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
    val offLabel = stringResource(R.string.subtitles_off)
    val entries = buildList<Pair<String?, String>> {
        if (includeOff) add(null to offLabel)
        addAll(extraOptions)
        OptionList.options.forEach { add(it.code to OptionList.labelOf(it)) }
    }
    AppDialog(onDismissRequest = onDismiss, title = title) {
        LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 420.dp)) {
            items(entries) { (code, label) ->
                val selected = code == selectedCode
                Surface(
                    onClick = { onSelect(code) },
                    modifier = Modifier.fillMaxWidth().semantics { this.selected = selected },
                    shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
                    colors = ClickableSurfaceDefaults.colors(
                        containerColor = if (selected) Color.White.copy(alpha = 0.12f) else Color.Transparent,
                        focusedContainerColor = Color.White.copy(alpha = 0.2f),
                    ),
                ) {
                    Text(
                        text = label,
                        modifier = Modifier.padding(horizontal = AppDimens.spacingMedium, vertical = 10.dp),
                        color = LocalAppColors.current.textPrimary,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
        }
    }
}
