/*
 * Collects twelve services from MainActivity into one value. The companion's of reads each
 * property from the activity and passes it to the constructor in declaration order. This lets the
 * screens be given this one object instead of the activity.
 */
package unnamed

import com.sysalin.tv.MainActivity
import com.sysalin.tv.data.remote.supabase.AvatarRepository
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundRepository

/**
 * The services that MainActivity receives for its screens rather than for itself, handed from the
 * startup gate to the main navigation.
 */
class ScreenServices(
    val catalogRepository: CatalogRepository,
    val continueWatchingRepository: ContinueWatchingRepository,
    val profileRepository: ProfileRepository,
    val backupManager: BackupManager,
    val appSettingsDataStore: AppSettingsDataStore,
    val playerPreferenceDataStore: PlayerPreferenceDataStore,
    val updateChecker: UpdateChecker,
    val avatarRepository: AvatarRepository,
    val profileBackgroundRepository: ProfileBackgroundRepository,
    val tvRecommendationsService: TvRecommendationsService,
    val composeHost: ComposeHost,
    val navigationController: NavigationController,
) {
    companion object {
        /**
         * The properties are read once, when of runs. If the activity later assigns a different
         * object to one of them, this holder still refers to the earlier one.
         */
        fun of(activity: MainActivity): ScreenServices = ScreenServices(
            activity.catalogRepository,
            activity.continueWatchingRepository,
            activity.profileRepository,
            activity.backupManager,
            activity.appSettingsDataStore,
            activity.playerPreferenceDataStore,
            activity.updateChecker,
            activity.avatarRepository,
            activity.profileBackgroundRepository,
            activity.tvRecommendationsService,
            activity.composeHost,
            activity.navigationController,
        )
    }
}
