package unnamed

/** How the libass subtitle overlay is attached to the player view; [defaults] is the mode used until one is chosen. */
enum class EnumOptionD {
    DEFAULT;

    companion object {
        @JvmStatic
        fun defaults(): EnumOptionD = DEFAULT
    }
}
