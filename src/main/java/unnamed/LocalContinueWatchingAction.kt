package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

/** What a continue-watching card does when chosen, where its host provides it (the stream page); none by default, which opens the title. */
val LocalContinueWatchingAction = staticCompositionLocalOf<((ContinueWatchingItem) -> Unit)?> { null }
