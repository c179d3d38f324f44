/*
 * Another name for StreamResolver; both names mean one type.
 */
package unnamed

typealias ServerStreamRepository = StreamResolver
