/*
 * CatalogRowLoader under the name HomeCatalogRepository; both names denote one type.
 */
package unnamed

typealias HomeCatalogRepository = CatalogRowLoader
