package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

/** The start's gate, where a host provides one; none by default, which screens treat as ready. */
val LocalStartupGate = staticCompositionLocalOf<StartupGate?> { null }
