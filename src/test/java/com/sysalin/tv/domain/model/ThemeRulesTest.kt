/*
 * Tests of the theme rules: which themes the cosmetic entitlements allow, which custom colors each
 * member tier keeps, color encoding, and the clamp on the instant playback preparation limit.
 */
package com.sysalin.tv.domain.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ThemeRulesTest {

    private val gradient = CustomThemeColors(0xFF112233.toInt(), 0xFF445566.toInt(), 0xFF778899.toInt())

    @Test
    fun premiumThemesNeedTheEntitlement() {
        val free = availableAppThemes(CosmeticEntitlements.none)
        assertFalse(AppTheme.GOLD in free)
        assertTrue(AppTheme.WHITE in free)
        // A theme the entitlements do not allow falls back to WHITE.
        assertEquals(AppTheme.WHITE, resolveAppTheme(AppTheme.CUSTOM, CosmeticEntitlements.none))
        val granted = CosmeticEntitlements(setOf(CosmeticEntitlement.PREMIUM_THEMES))
        assertEquals(AppTheme.GOLD, resolveAppTheme(AppTheme.GOLD, granted))
    }

    @Test
    fun customColorsFollowTheTier() {
        assertEquals(gradient, resolveCustomThemeColors(gradient, MemberTier.SUPPORTER_PLUS))
        // SUPPORTER keeps only the second color as a solid theme, and no tier falls back to the
        // default colors.
        assertEquals(CustomThemeColors.solid(gradient.second), resolveCustomThemeColors(gradient, MemberTier.SUPPORTER))
        assertEquals(CustomThemeColors.default, resolveCustomThemeColors(gradient, null))
    }

    @Test
    fun colorsRoundTripAndHexDropsAlpha() {
        assertEquals(gradient, CustomThemeColors.decode(gradient.encode()))
        // A single color string does not decode as a valid encoding.
        assertEquals(null, CustomThemeColors.decode("#FF000000"))
        assertEquals("#0A0B0C", formatHexColor(0xFF0A0B0C.toInt()))
    }

    @Test
    fun instantPlaybackLimitIsClamped() {
        // Values are clamped into the range from 0 to
        // MAX_DEBRID_INSTANT_PLAYBACK_PREPARATION_LIMIT.
        assertEquals(0, normalizeDebridInstantPlaybackPreparationLimit(-3))
        assertEquals(2, normalizeDebridInstantPlaybackPreparationLimit(2))
        assertEquals(MAX_DEBRID_INSTANT_PLAYBACK_PREPARATION_LIMIT, normalizeDebridInstantPlaybackPreparationLimit(99))
    }
}
