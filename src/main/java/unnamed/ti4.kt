/*
 * Shorter name for MdbListConnectionViewModel, usable interchangeably with that type.
 */
package unnamed

typealias ti4 = MdbListConnectionViewModel
