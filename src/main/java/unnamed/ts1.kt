/*
 * Shorter name for NavArgsAction, usable interchangeably with that type.
 */
package unnamed

typealias ts1 = NavArgsAction
