package unnamed

/** The theme's focus borders local under the name some screens read it by. */
val LocalSysalinBorders get() = LocalAppBorders
