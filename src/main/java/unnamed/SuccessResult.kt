/*
 * A successful rail result holding its entry list, printed as Success(data=...).
 */
package unnamed

data class SuccessResult(
    val data: RailEntryList,
) : RailResult() {
    override fun toString(): String = "Success(data=$data)"
}
