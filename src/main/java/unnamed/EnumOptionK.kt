package unnamed

/** A player option stored under "option_k"; [defaults] is the value used until one is chosen. */
enum class EnumOptionK {
    DEFAULT;

    companion object {
        @JvmStatic
        fun defaults(): EnumOptionK = DEFAULT
    }
}
