package unnamed

/** Ambient mode's view model: b its settings, d the titles its slideshow shows. */
typealias ef = AmbientModeViewModel
