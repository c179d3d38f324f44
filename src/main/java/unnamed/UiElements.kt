package unnamed

/** Modifiers, a border stroke and tv-material's Button under another name: UiBuilders' forwards. */
typealias UiElements = UiBuilders
