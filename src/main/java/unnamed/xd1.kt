package unnamed

import androidx.lifecycle.viewmodel.CreationExtras

/** CreationExtras.Empty. */
object xd1 {
    @JvmField val b: CreationExtras = CreationExtras.Empty
}
