/*
 * Lets MdblistLibrarySource also be named LocalLibraryProvider; both denote one type.
 */
package unnamed

typealias LocalLibraryProvider = MdblistLibrarySource
