/*
 * The generic NetworkResult, under the name AddonResult.
 */
package unnamed

typealias AddonResult<T> = NetworkResult<T>
