/*
 * Another name for CloudLibraryRepository, usable anywhere that type is.
 */
package unnamed

typealias CloudPlaybackService = CloudLibraryRepository
