/*
 * Base for tree items that carry a type symbol, index and length; parent starts as null and
 * subclasses supply the children.
 */
package unnamed

internal abstract class TypedItem(
    val type: Symbol2,
    val index: Int,
    val length: Int
) {
    var parent: ItemNode? = null
    abstract fun getChildren(): List<ItemNode>
}
