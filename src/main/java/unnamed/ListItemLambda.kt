package unnamed

// --- Generic helpers ---
class ListItemLambda(
    private val items: List<Any?>,
    private val kind: Int, // 1 = DividedTextList(composer); any other kind = items[index]
    @Suppress("UNUSED_PARAMETER") marker: Byte,
) : Function2<Any?, Any?, Any?> {
    // The int argument is ignored; this form always creates kind 1.
    constructor(items: List<Any?>, @Suppress("UNUSED_PARAMETER") ignored: Int) : this(items, 1, 0)

    /**
     * Kind 1 needs p1 to be the composer and items to hold only strings; other kinds need p1 as an
     * index within items.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        1 -> {
            val composer = p1 as a71
            @Suppress("UNCHECKED_CAST")
            CommentsScreenKt.DividedTextList(items as List<String>, composer, ComposeKeys.changedFlags(1))
            Unit
        }
        else -> items[p1 as Int]
    }
}
