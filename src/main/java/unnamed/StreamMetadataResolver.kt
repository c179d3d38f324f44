/*
 * Gives ServerMatcher a second name; both names denote one type.
 */
package unnamed

typealias StreamMetadataResolver = ServerMatcher
