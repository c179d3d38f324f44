/*
 * Holds plugin screen state: on/off flags, untyped repository and scraper lists, test output,
 * messages, QR mode data and pending confirmations. Every field has a default, so PluginUiState()
 * starts with plugins enabled, its lists empty, every other flag false and every nullable field
 * null.
 */
package unnamed

import android.graphics.Bitmap
import com.sysalin.tv.core.plugin.TestDiagnostics

data class PluginUiState(
    val pluginsEnabled: Boolean = true,
    val groupStreamsByRepository: Boolean = false,
    val repositories: List<*> = emptyList<Any?>(),
    val scrapers: List<*> = emptyList<Any?>(),
    val isLoading: Boolean = false,
    val isAddingRepo: Boolean = false,
    val isTesting: Boolean = false,
    val testResults: List<*>? = null,
    val testDiagnostics: TestDiagnostics? = null,
    val testScraperId: String? = null,
    val errorMessage: String? = null,
    val successMessage: String? = null,
    val isQrModeActive: Boolean = false,
    val qrCodeBitmap: Bitmap? = null,
    val serverUrl: String? = null,
    val pendingRepoChange: PendingRepoChange? = null,
    val pendingScraperEnable: PendingScraperEnable? = null
)
