/*
 * CatalogEvent under the name HomeEvent; the two names are interchangeable.
 */
package unnamed

typealias HomeEvent = CatalogEvent
