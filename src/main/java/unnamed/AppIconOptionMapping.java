/*
 * Builds a table once, at class load, that maps each AppIconOption ordinal to a case number from 1
 * to 6 for use by switch statements.
 */
package unnamed;

import com.sysalin.tv.domain.model.AppIconOption;

public abstract class AppIconOptionMapping {
    /**
     * The table is sized to the enum's constant count. A slot stays 0 when its constant is not
     * listed or when the NoSuchFieldError catch skips it, and 0 matches none of the cases 1 to 6.
     */
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$AppIconOption;

    static {
        int[] ordinals = new int[AppIconOption.values().length];
        try {
            ordinals[AppIconOption.ORIGINAL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[AppIconOption.ARCTIC_BLUE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[AppIconOption.EMERALD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[AppIconOption.ROSE_GOLD.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[AppIconOption.COPPER.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[AppIconOption.GRAPHITE.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$sysalin$tv$domain$model$AppIconOption = ordinals;
    }
}
