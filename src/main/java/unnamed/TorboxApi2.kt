/*
 * Gives TorboxService the second name TorboxApi2; both names mean one type.
 */
package unnamed

typealias TorboxApi2 = TorboxService
