package unnamed

/** The type of a node of the parsed text tree; types compare by identity. */
open class Symbol2(val name: String) {
    override fun toString(): String = name
}
