package unnamed

/** An attribution entry's logo from a drawable resource. */
class IconRes(@JvmField val id: Int) : AttributionLogo
