/*
 * Resolves theme colors from a ThemeColorScheme in two ways. colorOf finds the content color that
 * belongs on a given background color by comparing values, and colorOfRole reads one scheme field
 * for a ColorRole. The current variants take the scheme from the composition through
 * ComposeHelpersKt.getLocalAppSettings. currentColorByRole falls back to the ambient content color
 * when colorOf finds no match.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.NoWhenBranchMatchedException;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.CompositionLocalKt;

public abstract class ColorTokens {
    /**
     * Two composition locals, each backed by its own DefaultProvider.
     */
    public static final ProvidableCompositionLocal defaultLocal = CompositionLocalKt.staticCompositionLocalOf(new DefaultProvider(8));
    public static final ProvidableCompositionLocal alternateLocal = CompositionLocalKt.staticCompositionLocalOf(new DefaultProvider(9));

    /**
     * Matching is by color value, not by role, and the checks run in a fixed order, so the first
     * equal field wins. For example, if surface and background hold the same value, the result is
     * onBackground, because background is tested first.
     */
    public static final long colorOf(ThemeColorScheme scheme, long j) {
        long primary = scheme.primary;
        long onTertiaryFixed = scheme.onTertiaryFixed;
        long onSecondaryFixed = scheme.onSecondaryFixed;
        long onPrimaryFixed = scheme.onPrimaryFixed;
        long onSurface = scheme.onSurface;
        if (j == primary) {
            return scheme.onPrimary;
        }
        if (j == scheme.secondary) {
            return scheme.onSecondary;
        }
        if (j == scheme.tertiary) {
            return scheme.onTertiary;
        }
        if (j == scheme.background) {
            return scheme.onBackground;
        }
        if (j == scheme.error) {
            return scheme.onError;
        }
        if (j == scheme.primaryContainer) {
            return scheme.onPrimaryContainer;
        }
        if (j == scheme.secondaryContainer) {
            return scheme.onSecondaryContainer;
        }
        if (j == scheme.tertiaryContainer) {
            return scheme.onTertiaryContainer;
        }
        if (j == scheme.errorContainer) {
            return scheme.onErrorContainer;
        }
        if (j == scheme.inverseSurface) {
            return scheme.inverseOnSurface;
        }
        if (j == scheme.surface) {
            // Every plain surface tone (bright, dim and each container level) maps to the one
            // onSurface color. Only surfaceVariant and inverseSurface have their own content
            // colors.
            return onSurface;
        }
        if (j == scheme.surfaceVariant) {
            return scheme.onSurfaceVariant;
        }
        if (j == scheme.surfaceBright) {
            return onSurface;
        }
        if (j == scheme.surfaceContainerHigh) {
            return onSurface;
        }
        if (j == scheme.surfaceContainerHighest) {
            return onSurface;
        }
        if (j == scheme.surfaceContainerLow) {
            return onSurface;
        }
        if (j == scheme.surfaceContainerLowest) {
            return onSurface;
        }
        if (j == scheme.surfaceDim) {
            return onSurface;
        }
        if (j == scheme.surfaceContainer) {
            return onSurface;
        }
        // Each fixed color and its Dim form share one content color; for example, primaryFixedDim
        // also gives onPrimaryFixed.
        if (j == scheme.primaryFixed) {
            return onPrimaryFixed;
        }
        if (j == scheme.primaryFixedDim) {
            return onPrimaryFixed;
        }
        if (j == scheme.secondaryFixed) {
            return onSecondaryFixed;
        }
        if (j == scheme.secondaryFixedDim) {
            return onSecondaryFixed;
        }
        if (j == scheme.tertiaryFixed) {
            return onTertiaryFixed;
        }
        if (j == scheme.tertiaryFixedDim) {
            return onTertiaryFixed;
        }
        // A color equal to none of the tested fields gives the unspecified value.
        return ColorProducer.unspecified;
    }

    /**
     * Takes a color value j, not a ColorRole. It returns the matching content color, or the value
     * of localContentColor when colorOf finds nothing.
     */
    public static final long currentColorByRole(long j, Composer composer) {
        long result;
        Composer composerImpl = (Composer) composer;
        // startReplaceGroup and end(false) must stay paired around both reads, so the consume call
        // is recorded inside this group.
        composerImpl.startReplaceGroup(89374938);
        long color = colorOf(ComposeHelpersKt.getLocalAppSettings(composer), j);
        // 16 marks an unspecified color; fall back to the current content color
        if (color == 16L) {
            // The fallback unwraps the ColorProducer consumed from localContentColor.
            result = ((ColorProducer) composerImpl.consume(ContentColors.localContentColor)).value;
        } else {
            result = color;
        }
        composerImpl.endReplaceGroup();
        return result;
    }

    /**
     * Reads a field by the role's ordinal, so the cases must follow ColorRole's declaration order
     * exactly; inserting or moving a constant shifts every later mapping. For example, ordinal 17
     * gives onSurface, and any ordinal above 47 throws NoWhenBranchMatchedException.
     */
    public static final long colorOfRole(ThemeColorScheme scheme, ColorRole role) {
        switch (role.ordinal()) {
            case 0:
                return scheme.background;
            case 1:
                return scheme.error;
            case 2:
                return scheme.errorContainer;
            case 3:
                return scheme.inverseOnSurface;
            case 4:
                return scheme.inversePrimary;
            case 5:
                return scheme.inverseSurface;
            case 6:
                return scheme.onBackground;
            case 7:
                return scheme.onError;
            case 8:
                return scheme.onErrorContainer;
            case 9:
                return scheme.onPrimary;
            case 10:
                return scheme.onPrimaryContainer;
            case 11:
                return scheme.onPrimaryFixed;
            case 12:
                return scheme.onPrimaryFixedVariant;
            case 13:
                return scheme.onSecondary;
            case 14:
                return scheme.onSecondaryContainer;
            case 15:
                return scheme.onSecondaryFixed;
            case 16:
                return scheme.onSecondaryFixedVariant;
            case 17:
                return scheme.onSurface;
            case 18:
                return scheme.onSurfaceVariant;
            case 19:
                return scheme.onTertiary;
            case 20:
                return scheme.onTertiaryContainer;
            case 21:
                return scheme.onTertiaryFixed;
            case 22:
                return scheme.onTertiaryFixedVariant;
            case 23:
                return scheme.outline;
            case 24:
                return scheme.outlineVariant;
            case 25:
                return scheme.primary;
            case 26:
                return scheme.primaryContainer;
            case 27:
                return scheme.primaryFixed;
            case 28:
                return scheme.primaryFixedDim;
            case 29:
                return scheme.scrim;
            case 30:
                return scheme.secondary;
            case 31:
                return scheme.secondaryContainer;
            case 32:
                return scheme.secondaryFixed;
            case 33:
                return scheme.secondaryFixedDim;
            case 34:
                return scheme.surface;
            case 35:
                return scheme.surfaceBright;
            case 36:
                return scheme.surfaceContainerHigh;
            case 37:
                return scheme.surfaceContainerHighest;
            case 38:
                return scheme.surfaceContainerLow;
            case 39:
                return scheme.surfaceContainerLowest;
            case 40:
                return scheme.surfaceDim;
            case 41:
                return scheme.surfaceContainer;
            case 42:
                return scheme.surfaceTint;
            case 43:
                return scheme.surfaceVariant;
            case 44:
                return scheme.tertiary;
            case 45:
                return scheme.tertiaryContainer;
            case 46:
                return scheme.tertiaryFixed;
            case 47:
                return scheme.tertiaryFixedDim;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Same lookup, using the scheme supplied by the composition. Unlike currentColorByRole, it
     * opens no group and has no fallback.
     */
    public static final long currentColorOfRole(ColorRole role, Composer composer) {
        return colorOfRole(ComposeHelpersKt.getLocalAppSettings(composer), role);
    }
}
