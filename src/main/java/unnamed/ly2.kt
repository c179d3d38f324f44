/*
 * Names HomeViewModel as ly2; both names denote one class.
 */
package unnamed

typealias ly2 = HomeViewModel
