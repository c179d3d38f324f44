package unnamed

/**
 * The type of a markdown tree node (the parser's element and token types), compared by identity.
 * The companion holds the list delimiter kinds and the token types the renderer draws itself.
 */
open class LineBreakKind(name: String, val isToken: Boolean = false) : Symbol2(name) {
    override fun toString(): String = "LineBreakKind($name)"

    companion object {
        @JvmField val BULLET = LineBreakKind("BULLET")
        @JvmField val ORDERED = LineBreakKind("ORDERED")
        /** A text token. */
        @JvmField val Primary = LineBreakKind("TEXT", true)
        /** An end of line. */
        @JvmField val Secondary = LineBreakKind("EOL", true)
        /** A horizontal rule. */
        @JvmField val Rule = LineBreakKind("HORIZONTAL_RULE", true)
    }
}
