package unnamed

/** Key helpers of the profile screen (another version's file class). */
object ScopeLauncherC {
    /** True for the keys that select a profile: the select keys. */
    @JvmStatic
    fun isProfileSelectKey(keyCode: Int): Boolean = keyCode.isSelectKey()
}
