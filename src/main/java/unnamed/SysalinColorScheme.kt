package unnamed

/** The app's colours under the name some screens give them. */
typealias SysalinColorScheme = AppColors
