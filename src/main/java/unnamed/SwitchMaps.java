/*
 * Builds two lookup tables, indexed by enum ordinal, that turn SettingsUiStyle and AppTheme
 * constants into small positive case numbers for int-based switch statements elsewhere. Both
 * tables are filled once in the static initializer and are only read after that. Any slot that is
 * not set stays 0, a value none of these mappings use.
 */
package unnamed;

import com.sysalin.tv.domain.model.AppTheme;
import com.sysalin.tv.domain.model.SettingsUiStyle;

public abstract class SwitchMaps {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$SettingsUiStyle;
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$AppTheme;

    static {
        // The table is sized from values() so every current ordinal has a slot. The numbering
        // follows the order written here (CLASSIC 1, ZEN 2, HORIZON 3), not the constants' own
        // ordinals.
        int[] styleMap = new int[SettingsUiStyle.values().length];
        // Each assignment sits in its own try. If a constant is missing from the enum at runtime,
        // NoSuchFieldError is thrown, and it only leaves that slot at 0 instead of stopping the
        // rest of the table.
        try {
            styleMap[SettingsUiStyle.CLASSIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            styleMap[SettingsUiStyle.ZEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            styleMap[SettingsUiStyle.HORIZON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sysalin$tv$domain$model$SettingsUiStyle = styleMap;
        // Themes use the same scheme, from CUSTOM at 1 to WHITE at 13. So
        // themeMap[AppTheme.OCEAN.ordinal()] reads 8 whatever OCEAN's ordinal is.
        int[] themeMap = new int[AppTheme.values().length];
        try {
            themeMap[AppTheme.CUSTOM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            themeMap[AppTheme.GOLD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            themeMap[AppTheme.JADE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            themeMap[AppTheme.ROSE_GOLD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            themeMap[AppTheme.ARCTIC_BLUE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            themeMap[AppTheme.GRAPHITE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            themeMap[AppTheme.CRIMSON.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            themeMap[AppTheme.OCEAN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            themeMap[AppTheme.VIOLET.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            themeMap[AppTheme.EMERALD.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            themeMap[AppTheme.AMBER.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            themeMap[AppTheme.ROSE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            themeMap[AppTheme.WHITE.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$sysalin$tv$domain$model$AppTheme = themeMap;
    }
}
