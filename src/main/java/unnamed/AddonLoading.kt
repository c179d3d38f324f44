/*
 * The loading case of NetworkResult, under a name for addons.
 */
package unnamed

typealias AddonLoading = NetworkResult.Loading
