/*
 * AddonResourceCache under another name, so values pass freely between the two.
 */
package unnamed

typealias CatalogRowRepository = AddonResourceCache
