package unnamed

/** A player option stored under "option_f"; [defaults] is the value used until one is chosen. */
enum class EnumOptionF {
    DEFAULT;

    companion object {
        @JvmStatic
        fun defaults(): EnumOptionF = DEFAULT
    }
}
