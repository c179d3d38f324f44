/*
 * Compares and merges catalog lists of ListEntry3 items. The three differs functions report
 * whether a new CatalogSnapshot changes any media type's section fields, category or id, and they
 * treat a missing previous snapshot as a change. mergeDelta overlays a CatalogDelta's items on the
 * current list by key. filterByAuthoritative keeps only current items whose key appears in an
 * authoritative delta. Both return their results sorted by sortOrder.
 */
package unnamed

import kotlin.comparisons.compareBy

object CatalogMerge {

    /**
     * Orders by EntrySelector 1, then 2, then 3, each consulted only when the previous one ties.
     */
    val sortOrder = compareBy<ListEntry3>(EntrySelector(1), EntrySelector(2), EntrySelector(3))

    fun differsInFields(cs: CatalogSnapshot?, snap: CatalogSnapshot): Boolean {
        if (cs == null) return true
        return MediaType.entries.any { type ->
            val f = snap.sectionFor(type)
            val o = cs.sectionFor(type)
            f.name != o.name || f.year != o.year || f.genre != o.genre || f.rating != o.rating || f.poster != o.poster || f.background != o.background
        }
    }

    fun differsInCategory(cs: CatalogSnapshot?, snap: CatalogSnapshot): Boolean {
        if (cs == null) return true
        return MediaType.entries.any { type -> cs.sectionFor(type).category != snap.sectionFor(type).category }
    }

    fun differsInId(cs: CatalogSnapshot?, snap: CatalogSnapshot): Boolean {
        if (cs == null) return true
        return MediaType.entries.any { type -> cs.sectionFor(type).id != snap.sectionFor(type).id }
    }

    fun mergeDelta(current: List<ListEntry3>, delta: CatalogDelta): List<ListEntry3> {
        // Keyless current items are dropped here and never reach the result. When keys repeat,
        // toMap keeps the last item.
        val map = current
            .mapNotNull { item ->
                val k = item.key()
                if (k != null) k to item else null
            }
            .toMap()
            .toMutableMap()

        val entries = ArrayList<ListEntry3>()
        // Only the media types present in the delta are merged.
        val types = buildSet {
            if (delta.shows != null) add(MediaType.SHOWS)
            if (delta.movies != null) add(MediaType.MOVIES)
            if (delta.anime != null) add(MediaType.ANIME)
        }
        // A delta item replaces the current item with the same key. Keyless delta items are still
        // collected in entries for the removal pass, but they never enter the map.
        for (type in types) {
            for (xv in delta.itemsFor(type)) {
                val k = xv.key()
                if (k != null) {
                    map[k] = xv
                }
                entries.add(xv)
            }
        }

        // Example: current [A(k1), B(no key)] with delta.shows [A2(k1)] gives the map {k1: A2}
        // before this pass. Items whose identity is null skip the EntryFilter removal.
        for (xv in entries) {
            val revisionFlag = xv.identity() ?: continue
            map.entries.removeIf(PredicateBridge(EntryFilter(xv, revisionFlag, 3), 2))
        }
        return map.values.sortedWith(sortOrder)
    }

    fun filterByAuthoritative(current: List<ListEntry3>, authoritative: CatalogDelta): List<ListEntry3> {
        val keys = LinkedHashSet<String>()
        for (type in MediaType.entries) {
            keys.addAll(authoritative.itemsFor(type).mapNotNull { it.key() })
        }
        // Null keys are never in keys, so keyless current items are dropped. Duplicates of a kept
        // key all stay.
        return current.filter { it.key() in keys }.sortedWith(sortOrder)
    }
}
