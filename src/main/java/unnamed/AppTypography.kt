/*
 * Builds the app's text styles for a chosen font family. createBaseTypography fills a cl8 with
 * thirteen ev7 styles, and their size and line height step down from 48/56 at displayLarge to
 * 10/14 at labelSmall. buildTypography turns that cl8 into a ct4, keeping most styles as they are
 * and swapping four of them for copies at the qa2.k weight. The typography value is built once
 * from interFamily when the object first loads. To get another font, a caller passes the family
 * from fontFamilyFor through createBaseTypography and then through buildTypography.
 */
package unnamed

import com.sysalin.tv.domain.model.AppFont

object AppTypography {

    // Each family loads one font resource in four weights.
    val dmSansFamily: s92 = s92(listOf(ix0.c(2131296256, qa2.i), ix0.c(2131296256, qa2.j), ix0.c(2131296256, qa2.k), ix0.c(2131296256, qa2.l)))

    val interFamily: s92 = s92(listOf(ix0.c(2131296257, qa2.i), ix0.c(2131296257, qa2.j), ix0.c(2131296257, qa2.k), ix0.c(2131296257, qa2.l)))

    val openSansFamily: s92 = s92(listOf(ix0.c(2131296258, qa2.i), ix0.c(2131296258, qa2.j), ix0.c(2131296258, qa2.k), ix0.c(2131296258, qa2.l)))

    val typography: ct4 = buildTypography(createBaseTypography(interFamily))

    /**
     * Only fields o, m, i and g are rebuilt through ev7.a with weight qa2.k, and o also gets
     * jt7.c(0.8) in its sixth argument. Every other slot reuses the base style as it is.
     */
    fun buildTypography(typography: cl8): ct4 {
        val weight = qa2.k
        return ct4(
            typography.a, typography.b, typography.d, typography.e, typography.h, typography.j, typography.k,
            typography.n,
            ev7.a(typography.o, 0L, 0L, weight, null, jt7.c(0.8), 0L, null, 0, 0, 0L, null, null, 16777083),
            ev7.a(typography.m, 0L, 0L, weight, null, 0L, 0L, null, 0, 0, 0L, null, null, 16777211),
            ev7.a(typography.i, 0L, 0L, weight, null, 0L, 0L, null, 0, 0, 0L, null, null, 16777211), typography.h,
            ev7.a(typography.g, 0L, 0L, weight, null, 0L, 0L, null, 0, 0, 0L, null, null, 16777211)
        )
    }

    fun createBaseTypography(fontFamily: s92): cl8 {
        val displayWeight = qa2.l
        // Line height is set per size and is not a fixed ratio: 48 gets 56, 28 gets 36, and 12
        // gets 16.
        val displayLarge = ev7(0L, jt7.d(48), displayWeight, fontFamily, jt7.c(-0.5), 0, 0, jt7.d(56), 16645977)
        val displayMedium = ev7(0L, jt7.d(36), displayWeight, fontFamily, jt7.d(0), 0, 0, jt7.d(44), 16645977)
        // The label styles below reuse titleWeight rather than a weight of their own.
        val headlineWeight = qa2.k
        val headlineLarge = ev7(0L, jt7.d(28), headlineWeight, fontFamily, jt7.d(0), 0, 0, jt7.d(36), 16645977)
        val headlineMedium = ev7(0L, jt7.d(24), headlineWeight, fontFamily, jt7.d(0), 0, 0, jt7.d(32), 16645977)
        val titleWeight = qa2.j
        val titleLarge = ev7(0L, jt7.d(20), titleWeight, fontFamily, jt7.d(0), 0, 0, jt7.d(28), 16645977)
        val titleMedium = ev7(0L, jt7.d(16), titleWeight, fontFamily, jt7.c(0.15), 0, 0, jt7.d(24), 16645977)
        val titleSmall = ev7(0L, jt7.d(14), titleWeight, fontFamily, jt7.c(0.1), 0, 0, jt7.d(20), 16645977)
        val bodyWeight = qa2.i
        val bodyLarge = ev7(0L, jt7.d(16), bodyWeight, fontFamily, jt7.c(0.5), 0, 0, jt7.d(24), 16645977)
        val bodyMedium = ev7(0L, jt7.d(14), bodyWeight, fontFamily, jt7.c(0.25), 0, 0, jt7.d(20), 16645977)
        val bodySmall = ev7(0L, jt7.d(12), bodyWeight, fontFamily, jt7.c(0.4), 0, 0, jt7.d(16), 16645977)
        val labelLarge = ev7(0L, jt7.d(14), titleWeight, fontFamily, jt7.c(0.1), 0, 0, jt7.d(20), 16645977)
        val labelMedium = ev7(0L, jt7.d(12), titleWeight, fontFamily, jt7.c(0.5), 0, 0, jt7.d(16), 16645977)
        val labelSmall = ev7(0L, jt7.d(10), titleWeight, fontFamily, jt7.c(0.5), 0, 0, jt7.d(14), 16645977)
        return cl8(
            displayLarge, displayMedium, headlineLarge, headlineMedium, titleLarge, titleMedium, titleSmall,
            bodyLarge, bodyMedium, bodySmall, labelLarge, labelMedium, labelSmall, 36
        )
    }

    /**
     * The when is exhaustive over AppFont with no else branch, so adding an enum value stops
     * compilation until it is mapped here.
     */
    fun fontFamilyFor(appFont: AppFont): s92 {
        return when (appFont) {
            AppFont.INTER -> interFamily
            AppFont.DM_SANS -> dmSansFamily
            AppFont.OPEN_SANS -> openSansFamily
        }
    }
}
