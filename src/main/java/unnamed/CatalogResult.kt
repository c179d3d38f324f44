/*
 * NetworkResult with any payload type, under a shorter name.
 */
package unnamed

typealias CatalogResult = NetworkResult<*>
