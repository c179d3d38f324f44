/*
 * Compose and UI helpers: a round icon panel, a runner that swallows layout-detachment errors from
 * a UiTask, and a scoped borrow of a pooled item.
 */
package unnamed

import com.sysalin.tv.R
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.b
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

@Composable
fun LabeledPanel(
    modifier: Modifier,
    size: Float = 21f,
    iconSize: Float = 20f
) {
    val sv = LocalAppColors.current
    val shape = CircleShape

    // The sized modifier is wrapped first by elevated, then by filled, both with the circle shape,
    // so the icon sits centred on a round background.
    Box(
        modifier = filled(
            elevated(b.n(modifier, size), 10f, shape, ShadowColor, 12),
            panelBackground(sv),
            shape,
            4
        ),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = panelIcon(),
            contentDescription = stringResource(R.string.qualifiers_panel_title),
            modifier = b.n(Modifier, iconSize),
            tint = sv.onSurface
        )
    }
}

// Ignores failures caused by detached views or layout nodes; anything else is rethrown.
fun UiTask.runIgnoringLayoutErrors() {
    try {
        execute()
    } catch (e: Exception) {
        // A null message becomes empty, so an exception with no message is always rethrown; only
        // Exception is caught, so Errors pass through.
        val msg = e.message.orEmpty()
        if (!msg.contains("mViewFlags") && !msg.contains("LayoutNode")) throw e
    }
}

inline fun CompositionLocalReader.withPooledItem(block: (PooledItem) -> Unit) {
    val pool = readLocal(CompositionLocals.pool) as ItemPool
    val item = pool.obtain()
    // The finally block gives the item back to the pool even when block throws, so block must not
    // keep the item afterwards.
    try { block(item) } finally { pool.recycle(item) }
}
