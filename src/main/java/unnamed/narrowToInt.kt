package unnamed

/** [value] as an Int, clamped to the Int range. */
fun narrowToInt(value: Long): Int = value.coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
