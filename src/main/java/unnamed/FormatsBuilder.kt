/*
 * Appends literals to a path builder and wraps its collected formats into a FormatSequence.
 */
package unnamed

interface FormatsBuilder : FormatBuilder {
    val builder: PathBuilder

    val copy: FormatsBuilder

    override fun appendLiteral(value: String) {
        builder.add(LiteralFormat(value))
    }

    fun build(): FormatSequence {
        return FormatSequence(builder.formats)
    }
}
