package unnamed

/** An attribution entry's logo from an image in res/raw. */
class RawRes(@JvmField val id: Int) : AttributionLogo
