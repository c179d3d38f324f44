package unnamed

/** An action of the addon manager on one addon, such as [AddonInstall]. */
interface AddonAction
