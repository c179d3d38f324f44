/*
 * Builds two lookup tables at class load that map enum ordinals to dense case numbers, so switch
 * statements can branch on TmdbCollectionMediaType and TmdbCollectionSourceType without depending
 * on ordinal order. Each array has one slot per enum constant; listed constants get 1-based
 * numbers in listing order and any other constant keeps 0.
 */
package unnamed;

import com.sysalin.tv.domain.model.TmdbCollectionMediaType;
import com.sysalin.tv.domain.model.TmdbCollectionSourceType;

public abstract class TmdbCollectionSwitchMaps {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionMediaType;
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionSourceType;

    static {
        int[] mediaTypes = new int[TmdbCollectionMediaType.values().length];
        // Catching NoSuchFieldError lets initialization finish when a constant is absent at run
        // time; its slot then stays 0, like an unlisted one.
        try {
            mediaTypes[TmdbCollectionMediaType.MOVIE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mediaTypes[TmdbCollectionMediaType.TV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionMediaType = mediaTypes;
        int[] sourceTypes = new int[TmdbCollectionSourceType.values().length];
        try {
            sourceTypes[TmdbCollectionSourceType.LIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypes[TmdbCollectionSourceType.COLLECTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // For example, COMPANY maps to 3 whatever its ordinal is.
            sourceTypes[TmdbCollectionSourceType.COMPANY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypes[TmdbCollectionSourceType.NETWORK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypes[TmdbCollectionSourceType.PERSON.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypes[TmdbCollectionSourceType.DIRECTOR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypes[TmdbCollectionSourceType.DISCOVER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionSourceType = sourceTypes;
    }
}
