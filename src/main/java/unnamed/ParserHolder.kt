/*
 * Groups an intermediate value, exposed as Any, with a parser structure and a position.
 */
package unnamed

class ParserHolder(
    intermediate: Intermediate,
    @JvmField val parserStructure: FormatParserStructure,
    @JvmField val position: Int
) {
    @JvmField
    val intermediate: Any = intermediate
}
