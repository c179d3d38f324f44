package unnamed

/** stringResource with the composer (StringResources). */
typealias StringResources2 = StringResources
