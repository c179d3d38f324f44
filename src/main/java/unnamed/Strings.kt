package unnamed

/** String resources read through the composer, under another name: StringResources' forwards. */
typealias Strings = StringResources
