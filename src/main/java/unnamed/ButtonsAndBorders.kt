package unnamed

/** tv-material's Button and a border stroke under another name: UiBuilders' forwards. */
typealias ButtonsAndBorders = UiBuilders
