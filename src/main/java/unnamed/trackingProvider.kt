package unnamed

import com.sysalin.tv.domain.model.LibrarySourceMode

/** The tracking service that a library source reads from; null for the local library. */
fun LibrarySourceMode.trackingProvider(): LibrarySourceMode? = takeIf { it != LibrarySourceMode.LOCAL }
