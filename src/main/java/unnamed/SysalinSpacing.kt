package unnamed

/** The app's spacing scale under the name some screens give it. */
typealias SysalinSpacing = AppSpacing
