/*
 * Gives TraktLibraryService the second name TraktSyncRepository; both name one type.
 */
package unnamed

typealias TraktSyncRepository = TraktLibraryService
