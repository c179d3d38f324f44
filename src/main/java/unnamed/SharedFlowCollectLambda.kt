package unnamed

import kotlin.jvm.internal.Ref

/** Collects the view model's update flow; never returns on its own. */
internal suspend fun HomeCatalogViewModel.collectSharedFlow(): Nothing {
    // Mutable flag handed to the collector; it starts true before the first update arrives.
    val firstUpdate = Ref.BooleanRef()
    firstUpdate.element = true
    dataSource.updates.collect(UpdateCollector(this, firstUpdate))
}
