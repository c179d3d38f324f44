package unnamed

import androidx.lifecycle.viewmodel.CreationExtras

/** CreationExtras.Empty. */
object EmptyExtras {
    val INSTANCE: CreationExtras = CreationExtras.Empty
}
