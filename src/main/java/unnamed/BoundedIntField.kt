/*
 * Parses a span of decimal digits into an Int and hands it to a FieldSetter, with optional sign
 * flip and length bounds. The constructor gives DigitConsumer a fixed length only when both bounds
 * match. consume checks the bounds, builds the number with an overflow guard, and then reports any
 * conflicting value from the setter.
 */
package unnamed

class BoundedIntField (
    val minLength: Int?,
    val maxLength: Int?,
    val setter: FieldSetter,
    name: String,
    val negative: Boolean
) : DigitConsumer (
    // a fixed length is only known when both bounds agree
    if (minLength == maxLength) minLength else null, name
)
{
    init {
        val length = if (minLength == maxLength) minLength else null
        // Both bounds null also counts as equal, so the length is null and no range check is made.
        if (length != null && length !in 1..9)
            throw IllegalArgumentException("Invalid length for field $name: $length")
    }

    override fun consume(
        obj: Any?,
        input: CharSequence,
        start: Int,
        end: Int
    ): ParseError?
    {
        // Each bound is checked on its own, so a single null bound leaves only the other one in
        // force.
        if (maxLength != null && end - start > maxLength)
            return LengthError(maxLength, 1)
        else if (minLength != null && end - start < minLength)
            return LengthError(minLength, 0)

        // digits are accumulated as Int; each step is checked before it could exceed Int.MAX_VALUE
        var i = start
        var result = 0
        var overflowed = false
        while (i < end) {
            // The span is taken to hold only '0'..'9'; subtracting '0' gives the digit value.
            val digit = input[i] - '0'
            // With result 214748364 and digit 8, (2147483647-8)/10 is 214748363, so it overflows;
            // with digit 7 the quotient is 214748364 and 2147483647 is built.
            if (result > (Int.MAX_VALUE - digit) / 10) {
                overflowed = true
                break
            }
            result = (result * 10) + digit
            i++
        }

        if (overflowed) return NumberErrors.overflow

        val output = setter.trySet(obj, if (negative) -result else result)

        return output?.let(::ConflictingValue)
    }
}
