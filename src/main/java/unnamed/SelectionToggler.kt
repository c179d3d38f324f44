package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** Helpers of the subtitle option lists. */
object SelectionToggler {
    /** Sets [state] to [value]. */
    fun setFlag(state: n45<Any?>, value: Boolean) {
        state.value = value
    }

    /**
     * The selection indicator of a subtitle choice: a ring, filled while the choice is in use ([checkable]), described
     * by string [id] (the choice's kind).
     */
    @Composable
    fun Indicator(id: Int, checkable: Boolean) {
        val description = stringResource(id)
        Box(
            Modifier.size(12.dp)
                .semantics { contentDescription = description }
                .border(1.dp, Color.White, CircleShape)
                .background(if (checkable) Color.White else Color.Transparent, CircleShape),
        )
    }
}
