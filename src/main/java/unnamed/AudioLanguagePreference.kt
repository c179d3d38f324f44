package unnamed

typealias AudioLanguagePreference = ProgressEvent
