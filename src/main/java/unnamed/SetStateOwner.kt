package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** Another version's owner of a load's state: how many items are loaded, and the keys of those that are done. */
class SetStateOwner {
    val loadedCount = MutableStateFlow(0)
    val completedKeys = MutableStateFlow<Set<String>>(emptySet())
}
