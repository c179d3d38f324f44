package unnamed

/** A watch party as seen before joining it. */
typealias PartyPreview = WatchPartyPreview
