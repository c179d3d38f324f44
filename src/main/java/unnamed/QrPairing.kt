package unnamed

/** One entry of the licences page: its name, what it is credited for, its address and its logo, if any. */
class QrPairing(
    @JvmField val title: String,
    @JvmField val description: String,
    @JvmField val url: String,
    @JvmField val logo: AttributionLogo?,
)
