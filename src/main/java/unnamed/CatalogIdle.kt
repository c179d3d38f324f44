/*
 * Another name for NetworkResult.Loading, usable wherever that type is expected.
 */
package unnamed

typealias CatalogIdle = NetworkResult.Loading
