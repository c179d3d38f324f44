package unnamed

/** The app's colours local under the name some screens read it by. */
val LocalSysalinColors get() = LocalAppColors
