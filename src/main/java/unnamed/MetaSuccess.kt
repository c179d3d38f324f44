/*
 * Gives NetworkResult.Success the name MetaSuccess, keeping its type parameter T.
 */
package unnamed

typealias MetaSuccess<T> = NetworkResult.Success<T>
