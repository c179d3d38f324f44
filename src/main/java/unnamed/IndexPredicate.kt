package unnamed

import com.sysalin.tv.domain.model.UserProfile

/** Matches the profile whose id is [index]; [kind] 1 is the profile-removal filter. */
class IndexPredicate(private val index: Int, private val kind: Int) : (UserProfile) -> Boolean {
    override fun invoke(profile: UserProfile): Boolean = profile.id == index
}
