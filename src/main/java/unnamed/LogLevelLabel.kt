package unnamed

import androidx.compose.runtime.Composable

/** The label of a subtitle size step. */
@Composable
fun logLevelLabel(level: LogLevel): String = getPositionLabel(level, androidx.compose.runtime.currentComposer)
