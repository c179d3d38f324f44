/*
 * Names TraktConnectionViewModel as mg9; both names denote one class.
 */
package unnamed

typealias mg9 = TraktConnectionViewModel
