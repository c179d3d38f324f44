package unnamed

import android.annotation.SuppressLint
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Work on the stored member access, run on the IO dispatcher: mode 1 reads it, mode 0 clears it. */
class AccessStoreLambda(
    private val store: DiscoverState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val mode: Int,
) : suspend (CoroutineScope) -> Any? {
    @SuppressLint("ApplySharedPref")
    override suspend fun invoke(scope: CoroutineScope): Any? = when (mode) {
        1 -> store.readCachedAccess()
        else -> {
            store.prefs.edit().clear().commit()
            Unit
        }
    }
}
