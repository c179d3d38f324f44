package unnamed

/** The experience mode picker's view model. */
typealias ExperienceViewModel = ExperienceModeViewModel
