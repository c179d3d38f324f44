/*
 * Adapts an ActualFormat to Format by returning it unchanged. Values are read by unwrapping an
 * IntermediateValue, and IntermediateKind.EMPTY is used as the empty intermediate.
 */
package unnamed

class IntermediateFormatAdapter(actualFormat: ActualFormat) : Format() {
    @JvmField
    val format: ActualFormat = actualFormat

    override fun actualFormat(): ActualFormat = format
    /**
     * An intermediate that is not an IntermediateValue fails the cast with ClassCastException.
     */
    override fun valueFromIntermediate(intermediate: Intermediate): Any? = (intermediate as IntermediateValue).unwrap()
    override fun emptyIntermediate(): Intermediate = IntermediateKind.EMPTY
}
