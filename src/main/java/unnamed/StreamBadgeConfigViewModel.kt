package unnamed

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.server.StreamBadgeConfigServer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Stream badge setup from a phone: a small server on the local network takes a badge source URL,
 * and the screen shows its address as a QR code while it runs.
 */
class StreamBadgeConfigViewModel(
    val context: Context,
    private val badgeSettings: StreamBadgeSettingsDataStore,
) : ViewModel() {
    data class State(
        val running: Boolean = false,
        val url: String? = null,
        val qrBitmap: Bitmap? = null,
        val error: String? = null,
    )

    val state = MutableStateFlow(State())

    var server: StreamBadgeConfigServer? = null

    /** A phone sent a badge source URL: it is stored and the server is stopped. */
    fun onRequestAccepted(sourceUrl: String) {
        viewModelScope.launch {
            ContextRunner.execute(StreamBadgeSettingsDataStore.badgeContext(badgeSettings), SuspendStepLambda(5, badgeSettings, sourceUrl, null))
        }
        ReceiverActionFunction(this, 10).invoke()
    }

    fun onRequestFailed(message: String) {
        state.update { it.copy(error = message) }
    }

    /** The server listens: the screen shows it as running. */
    fun onReady() {
        state.update { it.copy(running = true) }
    }

    override fun onCleared() {
        server?.stop()
        server = null
    }
}
