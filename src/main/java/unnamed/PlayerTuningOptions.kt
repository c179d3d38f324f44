/*
 * Immutable set of player tuning choices in which only tunneled and releaseOnBackground vary and
 * every other property is a fixed constant. The two-argument constructor also forces
 * releaseOnBackground to true and passes 224 as flags.
 */
package unnamed

/**
 * [flags] is accepted but not stored.
 */
class PlayerTuningOptions(flags: Int, tunneled: Boolean, releaseOnBackground: Boolean) {
    val enabledByDefault: Boolean = true
    val allowFallback: Boolean = true
    val inheritMode: FlagPolicy = FlagPolicy.Inherit
    val tunneled: Boolean = tunneled
    val releaseOnBackground: Boolean = releaseOnBackground
    val label: String = ""
    val maxRetries: Int = 2

    /** When bit value 4 is set in [mask], [tunneled] is replaced by true. */
    constructor(tunneled: Boolean, mask: Int) : this(224, if ((mask and 4) != 0) true else tunneled, true)

    /**
     * label is left out of the comparison; it is always empty, so equality still covers every
     * differing value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerTuningOptions) return false
        return enabledByDefault == other.enabledByDefault &&
            allowFallback == other.allowFallback &&
            inheritMode == other.inheritMode &&
            tunneled == other.tunneled &&
            releaseOnBackground == other.releaseOnBackground &&
            maxRetries == other.maxRetries
    }

    /**
     * Mixes the same six values that equals compares, in the order enabledByDefault,
     * allowFallback, inheritMode, tunneled, releaseOnBackground, maxRetries, so equal objects hash
     * alike.
     */
    override fun hashCode(): Int {
        val start = HashCodes.mixBoolean(enabledByDefault.hashCode() * 31, 31, allowFallback)
        return (HashCodes.mixBoolean(
            HashCodes.mixBoolean((inheritMode.hashCode() + start) * 31, 31, tunneled),
            31,
            releaseOnBackground,
        ) + maxRetries) * 31
    }
}
