package unnamed

/**
 * An attribution entry's logo that the app draws itself (the entries construct it as `BrushFactory()`, a name that
 * the build's gradient forwards hold); its drawing is in no file, so the entry shows a plain shape in its place.
 */
class DrawnLogo : AttributionLogo
