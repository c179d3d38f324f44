package unnamed

/**
 * Broken down time fields.
 */
object TimeFieldDefinitions {
    @JvmField
    val hours = NumericFieldSpec(FieldAccessor(HourProperty), 0, 23, null, 56)

    @JvmField
    val minutes = NumericFieldSpec(FieldAccessor(MinuteProperty), 0, 59, null, 56)

    @JvmField
    val seconds = NumericFieldSpec(FieldAccessor(SecondProperty), 0, 59, null, 40)

    @JvmField
    val nanoseconds = FractionFieldSpec(FieldAccessor(NanosecondProperty, "nanosecond"), DigitRange(0, 9), 10)

    init {
        // Accessors for two further time components, created but not kept.
        FieldAccessor(ClockComponentProperty)
        FieldAccessor(ClockMarkerProperty)
    }
}
