/*
 * HomeViewModel and HomeCatalogViewModel name one class; the code needs no conversion.
 */
package unnamed

typealias HomeViewModel = HomeCatalogViewModel
