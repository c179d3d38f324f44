package unnamed

/** The logo beside an attribution entry (QrPairing): an image resource, or one that the app draws. */
sealed interface AttributionLogo
