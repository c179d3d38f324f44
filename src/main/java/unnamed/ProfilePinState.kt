package unnamed

import com.sysalin.tv.domain.model.UserProfile

/** The PIN step of the profile picker: null while the list shows, else the profile whose PIN is asked. */
sealed interface ProfilePinState

/** A profile with a PIN was picked; it opens once its PIN is verified. */
data class ProfilePinUnlock(val profile: UserProfile) : ProfilePinState
