/*
 * Names LocalMeta as mk7; both names denote one type.
 */
package unnamed

typealias mk7 = LocalMeta
