package unnamed

import com.sysalin.tv.domain.model.LibrarySourceMode

/**
 * The tracking choices of the active profile: a where watch progress syncs, b where the library comes from,
 * c the connected services, d the id that anime titles are matched by.
 */
data class g69(
    @JvmField val a: ky9 = ky9.SYSALIN_SYNC,
    @JvmField val b: LibrarySourceMode = LibrarySourceMode.LOCAL,
    @JvmField val c: Set<ServiceBrand> = emptySet(),
    @JvmField val d: qs7 = qs7.IMDB,
)
