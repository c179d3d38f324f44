/*
 * The success case of NetworkResult, under a name for addons.
 */
package unnamed

typealias AddonSuccess<T> = NetworkResult.Success<T>
