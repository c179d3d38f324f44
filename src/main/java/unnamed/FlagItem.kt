/*
 * Gives CloudLibraryFile a second name; both refer to one type.
 */
package unnamed

typealias FlagItem = CloudLibraryFile
