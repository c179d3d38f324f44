package unnamed

/** Alignment's constants (the same letters as if0). */
typealias z80 = if0
