package unnamed

/** A player option stored under "option_j"; [defaults] is the value used until one is chosen. */
enum class EnumOptionJ {
    DEFAULT;

    companion object {
        @JvmStatic
        fun defaults(): EnumOptionJ = DEFAULT
    }
}
