/*
 * Lets SyncRepository also be named LocalLibraryRepository; both denote one type.
 */
package unnamed

typealias LocalLibraryRepository = SyncRepository
