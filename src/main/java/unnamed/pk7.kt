/*
 * Alias pk7 for the ServerLibrary type; both names denote one type.
 */
package unnamed

typealias pk7 = ServerLibrary
