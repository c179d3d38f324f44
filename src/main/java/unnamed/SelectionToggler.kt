package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

/** Helpers of the subtitle option lists. */
object SelectionToggler {
    /** Sets [state] to [value]. */
    fun setFlag(state: n45<Any?>, value: Boolean) {
        state.value = value
    }

    /** The kind badge of a subtitle choice: the text of string [id], filled while the choice is in use ([checkable]). */
    @Composable
    fun Indicator(id: Int, checkable: Boolean) {
        Text(
            stringResource(id),
            Modifier.background(Color.White.copy(alpha = if (checkable) 0.9f else 0.16f), RoundedCornerShape(AppCorners.extraSmall))
                .padding(horizontal = 6.dp, vertical = 2.dp),
            color = if (checkable) Color.Black else Color.White,
            style = LocalAppTypography.current.labelSmall,
        )
    }
}
