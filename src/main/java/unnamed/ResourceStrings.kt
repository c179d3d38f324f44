package unnamed

/** stringResource with the composer (StringResources). */
typealias ResourceStrings = StringResources
