/*
 * Short alias for the app's NightMode type.
 */
package unnamed

typealias ib5 = NightMode
