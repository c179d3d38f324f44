/*
 * Gives CatalogType a second name; HomeTab values are CatalogType values, unconverted.
 */
package unnamed

typealias HomeTab = CatalogType
