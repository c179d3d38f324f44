package unnamed

import com.sysalin.tv.domain.model.UserProfile

/** The PIN step of the profile picker: null while the list shows, else the profile whose PIN is asked. */
sealed interface ProfilePinState {
    val profile: UserProfile
}

/** A profile with a PIN was picked; it opens once its PIN is verified. */
data class ProfilePinUnlock(override val profile: UserProfile) : ProfilePinState

/** A new PIN is typed for [profile] (SavePinTask); [label] is the PIN it replaces, null when the profile has none. */
data class ProfilePinEntry(override val profile: UserProfile, val label: String?) : ProfilePinState

/** The PIN of [profile] is typed once more to remove it (RemovePinTask). */
data class ProfilePinRemoval(override val profile: UserProfile) : ProfilePinState
