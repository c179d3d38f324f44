/*
 * Declares a DataStore delegate for a store named tv_channel_prefs, created with a corruption
 * handler built around a PrefsProducer.
 */
package unnamed;

import kotlin.reflect.KProperty;

public abstract class TvChannelPrefs {

    /**
     * The signature string shows that the property extends Context and yields a DataStore.
     */
    public static final KProperty[] $$delegatedProperties = {PropertyRefs.property(TvChannelPrefs.class, "tvChannelDataStore",
            "getTvChannelDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
    public static final DataStoreDelegate tvChannelDataStore$delegate = Lookup.dataStore("tv_channel_prefs", new PrefsCorruptionHandler(new PrefsProducer(9)), 12);
}
