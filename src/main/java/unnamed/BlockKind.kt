/*
 * Names each markdown block type that the renderer draws as a static LineBreakKind, each built
 * from its own string tag.
 */
package unnamed

/** The markdown block element types the renderer draws. */
object BlockKind {
    /**
     * Fenced and indented code blocks are kept as separate kinds.
     */
    @JvmField val CodeFence = LineBreakKind("CODE_FENCE")
    @JvmField val CodeBlock = LineBreakKind("CODE_BLOCK")
    /**
     * ATX headings carry their level, 1 to 6, in the tag; setext headings, which markdown
     * underlines, only reach levels 1 and 2.
     */
    @JvmField val Heading1 = LineBreakKind("ATX_1")
    @JvmField val Heading2 = LineBreakKind("ATX_2")
    @JvmField val Heading3 = LineBreakKind("ATX_3")
    @JvmField val Heading4 = LineBreakKind("ATX_4")
    @JvmField val Heading5 = LineBreakKind("ATX_5")
    @JvmField val Heading6 = LineBreakKind("ATX_6")
    @JvmField val SetextHeading1 = LineBreakKind("SETEXT_1")
    @JvmField val SetextHeading2 = LineBreakKind("SETEXT_2")
    /** A block quote; nested quotes are drawn as nested levels. */
    @JvmField val DividerType = LineBreakKind("BLOCK_QUOTE")
    @JvmField val Paragraph = LineBreakKind("PARAGRAPH")
    @JvmField val OrderedList = LineBreakKind("ORDERED_LIST")
    @JvmField val UnorderedList = LineBreakKind("UNORDERED_LIST")
    @JvmField val Image = LineBreakKind("IMAGE")
    @JvmField val LinkDefinition = LineBreakKind("LINK_DEFINITION")
}
