package unnamed

import androidx.lifecycle.viewmodel.CreationExtras

/** The empty view-model creation extras. */
object xd1 {
    @JvmField val b: CreationExtras = CreationExtras.Empty
}
