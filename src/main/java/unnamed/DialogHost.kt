/*
 * Provides a composition local for dialog state and a composable that, inside a dialog window,
 * ties that state to the window and to a dismiss callback. DismissibleDialog returns at once,
 * starting no effects, when no DialogState is provided.
 */
package unnamed

import android.view.Window

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider

object DialogHost {
    val LocalDialogState = staticCompositionLocalOf<Any?>(ProviderLambda(9))

    @Composable
    fun DismissibleDialog(onDismiss: () -> Unit) {
        val dialogState = LocalDialogState.current as DialogState? ?: return
        // rememberUpdatedState lets the launched effect reach the latest onDismiss without
        // restarting when only the callback changes.
        val currentOnDismiss = rememberUpdatedState(onDismiss)
        val parent = LocalView.current.parent
        // A window is found only when the view's parent is a DialogWindowProvider. Otherwise null is passed on.
        val window: Window? = if (parent is DialogWindowProvider) {
            parent.window
        } else null
        // The window effect is disposed and rebuilt whenever the window or the dialog state
        // changes.
        DisposableEffect(window, dialogState, remember(window, dialogState) {
            DialogWindowEffect(window, dialogState, 2)
        })
        LaunchedEffect(
            dialogState,
            remember(dialogState, currentOnDismiss) {
                DispatchSuspendLambda(5, dialogState, currentOnDismiss, null)
            }
        )
    }
}
