package unnamed

/** The markdown table element type (GitHub flavour). */
object TableKind {
    @JvmField val Table = LineBreakKind("TABLE")
}
