package unnamed

import androidx.compose.runtime.MutableState

/** The start's holder of whether a content page has been shown, as `ContentStateSetter` sets it. */
interface StartupNavigator {
    val contentShown: MutableState<Boolean>
}
