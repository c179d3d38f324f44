package unnamed

import android.os.Bundle

/** A registry slot whose provider writes its state into a bundle when asked. */
class StateRegistry(var saveProvider: SaveProvider? = null) {
    fun interface SaveProvider {
        fun saveState(outState: Bundle)
    }
}
