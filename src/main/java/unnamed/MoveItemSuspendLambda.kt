package unnamed

/** Finds [item]'s position in [items] and passes it to [isAddonEnabledAsync] on [state]. */
suspend fun moveItem(state: CarouselState2, items: List<CarouselItem>, item: CarouselItem) {
        // When item is absent, the index is -1 and is passed on unchanged.
        val index = items.indexOf(item)
        state.isAddonEnabledAsync(swappedIndex = index, list = items)
    }
