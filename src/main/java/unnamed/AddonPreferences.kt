/*
 * Bundles app preferences with the profile manager; AddonRepositoryImpl reads the selected profile
 * index through it.
 */
package unnamed

class AddonPreferences(
    val appPreferences: AppPreferences,
    val profileManager: ProfileManager,
)
