/*
 * The error case of NetworkResult, under a name for addons.
 */
package unnamed

typealias AddonError = NetworkResult.Error
