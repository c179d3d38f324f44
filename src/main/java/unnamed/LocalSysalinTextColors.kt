package unnamed

/** The text colours local under the name some screens read it by. */
val LocalSysalinTextColors get() = LocalTextColors
