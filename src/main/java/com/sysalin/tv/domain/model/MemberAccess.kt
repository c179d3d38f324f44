package com.sysalin.tv.domain.model

enum class MemberTier {
    SUPPORTER,
    SUPPORTER_PLUS,
}

enum class CosmeticEntitlement {
    PREMIUM_THEMES,
    PROFILE_AVATARS,
    PROFILE_BACKGROUNDS,
}

data class CosmeticEntitlements(val granted: Set<CosmeticEntitlement> = emptySet()) {
    fun includes(entitlement: CosmeticEntitlement): Boolean = entitlement in granted

    companion object {
        val none = CosmeticEntitlements()
    }
}

/** What the signed-in member may use: the tier (null for none) and the cosmetics it grants. */
data class MemberAccess(
    val tier: MemberTier? = null,
    val entitlements: CosmeticEntitlements = CosmeticEntitlements.none,
) {
    companion object {
        @JvmStatic
        val none = MemberAccess()
    }
}
