/*
 * Suspend callback that sets the holder's contentShown value to true only while the shared
 * destination reference holds Content.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ContentStateSetter(
    private val state: Ref.ObjectRef<StartupDestination>,
    private val holder: StartupNavigator,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (state.element == StartupDestination.Content) holder.contentShown.value = true
    }
}
