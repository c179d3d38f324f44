/*
 * Shows the MDBList settings dialog from a plain call that carries the composer.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.sysalin.tv.domain.model.MDBListSettings

/** r: the MDBList settings dialog, called with the composer. */
@Suppress("UNCHECKED_CAST")
object uz3 {
    /**
     * onUpdate is cast unchecked to take MDBListSettings, and the dialog is composed with 0 flags.
     */
    @JvmStatic
    fun r(settings: MDBListSettings, onUpdate: Function1<*, *>, onDismiss: () -> Unit, composer: Composer, changed: Int) {
        val dialog: @Composable () -> Unit = {
            MdbListSettingsDialog(settings, onUpdate as (MDBListSettings) -> Unit, onDismiss)
        }
        (dialog as (Composer, Int) -> Unit)(composer, 0)
    }
}
