/*
 * Short name for the Simkl connection view model type.
 */
package unnamed

typealias vz7 = SimklConnectionViewModel
