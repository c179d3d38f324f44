/*
 * Builds the app's text styles from a chosen font family and exposes them under role names and
 * screen-facing aliases. fontFamilyOf maps an AppFont to one of three font families.
 * createAppTextStyles turns a family into an AppTypography whose thirteen styles share that family
 * and differ in weight, size, line height and letter spacing. toMaterialTypography then copies
 * those styles into the slots of a Shapes2, reassigning roles and overriding some weights. The
 * appTypography value runs that chain once at load with the Inter family.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.sysalin.tv.domain.model.AppFont

/** The app's text styles, one per role; the theme provider builds them from the chosen font. */
class AppTypography(
    val displayLarge: TextStyle,
    val displayMedium: TextStyle,
    val displaySmall: TextStyle,
    val headlineLarge: TextStyle,
    val headlineMedium: TextStyle,
    val headlineSmall: TextStyle,
    val titleLarge: TextStyle,
    val titleMedium: TextStyle,
    val titleSmall: TextStyle,
    val bodyLarge: TextStyle,
    val bodyMedium: TextStyle,
    val bodySmall: TextStyle,
    val labelSmall: TextStyle,
) {
    // The small label style under the name the chips read it by.
    val label: TextStyle get() = labelSmall

    // The styles under the names the screens read them by.
    val labelStyle: TextStyle get() = labelSmall
    /**
     * The aliases hold no state of their own: each getter reads a constructor style. A change to
     * bodySmall therefore also changes labelMedium, caption, captionStyle and secondaryTextStyle.
     */
    val labelLarge: TextStyle get() = titleSmall
    val labelMedium: TextStyle get() = bodySmall
    val caption: TextStyle get() = bodySmall
    val captionStyle: TextStyle get() = bodySmall
    /**
     * body, primaryTextStyle and bodyStyle all resolve to bodyMedium, which createAppTextStyles
     * sets to 14 sp with weight j.
     */
    val body: TextStyle get() = bodyMedium
    val primaryTextStyle: TextStyle get() = bodyMedium
    val secondaryTextStyle: TextStyle get() = bodySmall
    val bodyStyle: TextStyle get() = bodyMedium
    val previewStyle: TextStyle get() = bodyLarge
    val titleStyle: TextStyle get() = titleMedium
    val headline: TextStyle get() = headlineMedium
    /**
     * heading and headline read different styles: headlineSmall is 16 sp and headlineMedium is 20
     * sp.
     */
    val heading: TextStyle get() = headlineSmall
}

// Each family registers the same font resource for all four weights.
val dmSansFontFamily = FontFamilyGroup(
    listOf(
        FontItem(
            2131296256,
            FontWeight.i
        ),
        FontItem(
            2131296256,
            FontWeight.j
        ),
        FontItem(
            2131296256,
            FontWeight.k
        ),
        FontItem(
            2131296256,
            FontWeight.l
        )
    )
)

val interFontFamily = FontFamilyGroup(
    listOf(
        FontItem(
            2131296257,
            FontWeight.i
        ),
        FontItem(
            2131296257,
            FontWeight.j
        ),
        FontItem(
            2131296257,
            FontWeight.k
        ),
        FontItem(
            2131296257,
            FontWeight.l
        )
    )
)

val openSansFontFamily = FontFamilyGroup(
    listOf(
        FontItem(
            2131296258,
            FontWeight.i
        ),
        FontItem(
            2131296258,
            FontWeight.j
        ),
        FontItem(
            2131296258,
            FontWeight.k
        ),
        FontItem(
            2131296258,
            FontWeight.l
        )
    )
)

/**
 * The when is an expression over AppFont, so a new AppFont value will not compile until it gets a
 * branch here.
 */
fun fontFamilyOf(appFont: AppFont): FontFamilyGroup = when (appFont) {
    AppFont.INTER -> interFontFamily
    AppFont.DM_SANS -> dmSansFontFamily
    AppFont.OPEN_SANS -> openSansFontFamily
}

/**
 * Top-level values in a file initialise in textual order, so this line depends on interFontFamily
 * being declared above it. It always uses Inter and does not follow an AppFont chosen through
 * fontFamilyOf.
 */
val appTypography = createAppTextStyles(interFontFamily).toMaterialTypography()

/**
 * Sizes run from 48 sp for displayLarge down to 10 sp for labelSmall, with line height set
 * slightly above each size (48/56, 14/20, 10/14). Fractional spacing goes through toSpDecimal and
 * whole values through toSp; only displayLarge has negative spacing, -0.5. bodyLarge and bodySmall
 * share 12/16 and differ only in weight (i against j) and spacing (0.4 against 0.5).
 */
fun createAppTextStyles(fontFamily: FontFamilyGroup): AppTypography = AppTypography(
    displayLarge = ModifierSet(
        fontFamily = fontFamily,
        fontWeight = FontWeight.l,
        fontSize = 48.toSp(),
        lineHeight = 56.toSp(),
        letterSpacing = (-0.5).toSpDecimal()
    ),
    displayMedium = ModifierSet(
        fontFamily = fontFamily,
        fontWeight = FontWeight.l,
        fontSize = 36.toSp(),
        lineHeight = 44.toSp(),
        letterSpacing = 0.toSp()
    ),
    displaySmall = ModifierSet(
        fontFamily = fontFamily,
        fontWeight = FontWeight.k,
        fontSize = 28.toSp(),
        lineHeight = 36.toSp(),
        letterSpacing = 0.toSp()
    ),
    headlineLarge = ModifierSet(
        fontFamily = fontFamily,
        fontWeight = FontWeight.k,
        fontSize = 24.toSp(),
        lineHeight = 32.toSp(),
        letterSpacing = 0.toSp()
    ),
    headlineMedium = ModifierSet(
        fontFamily = fontFamily,
        fontWeight = FontWeight.j,
        fontSize = 20.toSp(),
        lineHeight = 28.toSp(),
        letterSpacing = 0.toSp()
    ),
    headlineSmall = ModifierSet(
        fontFamily = fontFamily,
        fontWeight = FontWeight.j,
        fontSize = 16.toSp(),
        lineHeight = 24.toSp(),
        letterSpacing = 0.15.toSpDecimal()
    ),
    titleLarge = ModifierSet(
        fontFamily = fontFamily,
        fontWeight = FontWeight.j,
        fontSize = 14.toSp(),
        lineHeight = 20.toSp(),
        letterSpacing = 0.1.toSpDecimal()
    ),
    titleMedium = ModifierSet(
        fontFamily = fontFamily,
        fontWeight = FontWeight.i,
        fontSize = 16.toSp(),
        lineHeight = 24.toSp(),
        letterSpacing = 0.5.toSpDecimal()
    ),
    titleSmall = ModifierSet(
        fontFamily = fontFamily,
        fontWeight = FontWeight.i,
        fontSize = 14.toSp(),
        lineHeight = 20.toSp(),
        letterSpacing = 0.25.toSpDecimal()
    ),
    bodyLarge = ModifierSet(
        fontFamily = fontFamily,
        fontWeight = FontWeight.i,
        fontSize = 12.toSp(),
        lineHeight = 16.toSp(),
        letterSpacing = 0.4.toSpDecimal()
    ),
    bodyMedium = ModifierSet(
        fontFamily = fontFamily,
        fontWeight = FontWeight.j,
        fontSize = 14.toSp(),
        lineHeight = 20.toSp(),
        letterSpacing = 0.1.toSpDecimal()
    ),
    bodySmall = ModifierSet(
        fontFamily = fontFamily,
        fontWeight = FontWeight.j,
        fontSize = 12.toSp(),
        lineHeight = 16.toSp(),
        letterSpacing = 0.5.toSpDecimal()
    ),
    labelSmall = ModifierSet(
        fontFamily = fontFamily,
        fontWeight = FontWeight.j,
        fontSize = 10.toSp(),
        lineHeight = 14.toSp(),
        letterSpacing = 0.5.toSpDecimal()
    )
)

/**
 * Slots are not filled by matching name: for example, the result's titleLarge takes titleMedium
 * (16/24). bodyLarge starts from labelSmall (10 sp) with weight k and spacing 0.8. bodyMedium,
 * bodySmall and labelLarge are copies switched to weight k, and copy leaves the AppTypography
 * styles unchanged.
 */
fun AppTypography.toMaterialTypography(): Shapes2 = Shapes2(
    displayLarge = displayLarge,
    displayMedium = displayMedium,
    displaySmall = displaySmall,
    headlineLarge = headlineLarge,
    headlineSmall = headlineSmall,
    titleLarge = titleMedium,
    titleMedium = titleSmall,
    titleSmall = bodySmall,
    bodyLarge = labelSmall.copy(
        fontWeight = FontWeight.k,
        letterSpacing = 0.8.toSpDecimal()
    ),
    bodyMedium = bodyMedium.copy(fontWeight = FontWeight.k),
    bodySmall = titleLarge.copy(fontWeight = FontWeight.k),
    headlineMedium = headlineSmall,
    labelLarge = headlineMedium.copy(fontWeight = FontWeight.k)
)
