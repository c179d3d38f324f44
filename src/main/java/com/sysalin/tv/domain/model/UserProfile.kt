/*
 * One user profile with a numeric id, shown by default in color #1E88E5 with no avatar image.
 */
package com.sysalin.tv.domain.model

data class UserProfile(
    val id: Int,
    val name: String,
    val avatarColorHex: String = DEFAULT_AVATAR_COLOR_HEX,
    val avatarId: String? = null,
    val avatarUrl: String? = null,
    val isPrimary: Boolean = false,
    val usesPrimaryAddons: Boolean = false,
) {
    companion object {
        const val DEFAULT_AVATAR_COLOR_HEX = "#1E88E5"
    }
}
