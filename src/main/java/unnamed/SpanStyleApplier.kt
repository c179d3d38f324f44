/*
 * For each non-null segment, packs the span's c and e and the container size into Longs. It passes
 * both to host.a.b.a with Ltr and hands the unpacked result to h65.g with the writer.
 */
package unnamed

class SpanStyleApplier(
    val segments: Array<i65?>,
    val host: zm,
    val containerWidth: Int,
    val containerHeight: Int
) : Function1<h65, Unit> {
    override fun invoke(writer: h65) {
        var i = 0
        val j = segments.size
        while (i < j) {
            segments[i]?.let { span ->
                val bidiResolver = host.a.b
                val spanRange = (span.c.toLong() shl 32) or (span.e.toLong() and 0xFFFFFFFFL)
                val constraintsEncoded = (containerWidth.toLong() shl 32) or (containerHeight.toLong() and 0xFFFFFFFFL)
                val resolvedBounds = bidiResolver.a(spanRange, constraintsEncoded, y53.Ltr)
                // The high 32 bits give the start and the low 32 bits the end.
                val resolvedStart = (resolvedBounds shr 32).toInt()
                val resolvedEnd = (resolvedBounds and 0xFFFFFFFFL).toInt()
                h65.g(writer, span, resolvedStart, resolvedEnd)
            }
            i++
        }
    }
}
