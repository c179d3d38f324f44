/*
 * Gives TypedItem a second name, ItemNode, visible only inside this module.
 */
package unnamed

internal typealias ItemNode = TypedItem
