/*
 * Another name for ItemEvent, so both names denote one type.
 */
package unnamed

typealias CatalogEntry = ItemEvent
