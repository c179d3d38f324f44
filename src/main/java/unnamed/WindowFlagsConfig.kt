package unnamed

import androidx.compose.ui.window.SecureFlagPolicy

/**
 * Window layout flags and related settings for a window.
 *
 * @param focusable When false, flag 0x8 is added to [flags].
 * @param securePolicy [SecureFlagPolicy.SecureOn] adds flag 0x2000; [SecureFlagPolicy.Inherit] is recorded in [inheritSecurity].
 * @param usePlatformDefaultWidth When false, flag 0x200 is added to [flags].
 */
class WindowFlagsConfig(
    focusable: Boolean,
    securePolicy: SecureFlagPolicy,
    usePlatformDefaultWidth: Boolean
) {
    val flags: Int

    val platformDefault: Boolean = true

    val inheritSecurity: Boolean

    val dismissOnClickOutside: Boolean = true

    val dismissOnBackPress: Boolean = true

    val resourceId: Int = 1002

    init {
        // 262144 is 0x40000, and 262152 is 0x40008, the same value plus flag 0x8 for a window that
        // is not focusable.
        var windowFlags = if (!focusable) 262152 else 262144
        if (securePolicy == SecureFlagPolicy.SecureOn) {
            windowFlags = windowFlags or 0x2000
        }
        inheritSecurity = securePolicy == SecureFlagPolicy.Inherit
        // usePlatformDefaultWidth only affects flags; platformDefault stays true either way.
        flags = if (!usePlatformDefaultWidth) windowFlags or 0x200 else windowFlags
    }

    /**
     * Setting bit 0 of mask makes the window not focusable: mask 1 gives flags 0x40008, and mask 0
     * gives 0x40000.
     */
    constructor(mask: Int) : this((mask and 1) == 0, SecureFlagPolicy.Inherit, true)

    /**
     * Not focusable and not using the platform default width, so flags is 0x40208.
     */
    constructor() : this(false, false)

    constructor(focusable: Boolean, usePlatformDefaultWidth: Boolean) : this(focusable, SecureFlagPolicy.Inherit, usePlatformDefaultWidth)

    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else if (other is WindowFlagsConfig) {
            flags == other.flags && inheritSecurity == other.inheritSecurity &&
                platformDefault == other.platformDefault &&
                dismissOnClickOutside == other.dismissOnClickOutside &&
                dismissOnBackPress == other.dismissOnBackPress &&
                resourceId == other.resourceId
        } else false
    }

    override fun hashCode(): Int {
        var result = flags
        result = 31 * result + inheritSecurity.hashCode()
        result = 31 * result + platformDefault.hashCode()
        result = 31 * result + dismissOnClickOutside.hashCode()
        result = 31 * result + dismissOnBackPress.hashCode()
        // fixed false term
        result = 31 * result + false.hashCode()
        result = 31 * result + resourceId
        // fixed null term, which hashes to 0
        return 31 * result
    }
}
