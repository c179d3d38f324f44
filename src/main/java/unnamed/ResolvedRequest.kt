/*
 * ServerTitleQuery under another name; both names denote one type.
 */
package unnamed

typealias ResolvedRequest = ServerTitleQuery
