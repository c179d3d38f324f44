package unnamed

/** A window position packed as two float bit patterns (x high, y low); the NaN pair means none. */
@JvmInline
value class PositionOffset(val packed: Long)
