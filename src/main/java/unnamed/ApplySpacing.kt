package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier

/** The padding of a choice row on the [spacing] scale; [defaults] is the caller's defaults mask, which it leaves unread. */
fun Modifier.applySpacing(spacing: AppSpacing, defaults: Int): Modifier = padding(horizontal = spacing.medium, vertical = spacing.small)
