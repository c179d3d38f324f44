package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import dagger.hilt.internal.GeneratedComponentManagerHolder

/** The collections' first sync after start. */
object CollectionSync {
    /** Pushes the stored collections to the account, then marks the first sync done. */
    suspend fun runInitialSync(context: Context, completed: MutableState<Boolean>) {
        val component = (context.applicationContext as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
        (component.collectionSyncService.get() as CollectionSyncService).pushCollections()
        completed.value = true
    }
}
