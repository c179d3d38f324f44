/*
 * Function1 that turns an Integer id into a SettingsFlowHolder. It fetches the store for that id
 * under the key plugin_settings, casts it to SettingsStore2, and wraps the store's data together
 * with the repository.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class PluginSettingsFlowFactory implements Function1 {
    public final int variant;
    public final PluginSettingsHolder repository;

    @Override
    public final Object invoke(Object obj) {
        // Variant sets the holder's last argument: 0 gives 2, 1 gives 3, 2 gives 1, and any other
        // value gives 0. For example, variant 1 with id 5 builds a holder over store 5's data with
        // 3.
        switch (this.variant) {
            case 0:
                return new SettingsFlowHolder(((SettingsStore2) repository.storeProvider.getStore(((Integer) obj).intValue(), "plugin_settings")).getData(), repository, 2);
            case 1:
                return new SettingsFlowHolder(((SettingsStore2) repository.storeProvider.getStore(((Integer) obj).intValue(), "plugin_settings")).getData(), repository, 3);
            case 2:
                return new SettingsFlowHolder(((SettingsStore2) repository.storeProvider.getStore(((Integer) obj).intValue(), "plugin_settings")).getData(), repository, 1);
            default:
                return new SettingsFlowHolder(((SettingsStore2) repository.storeProvider.getStore(((Integer) obj).intValue(), "plugin_settings")).getData(), repository, 0);
        }
    }

    public PluginSettingsFlowFactory(PluginSettingsHolder pluginSettingsHolder, int i) {
        this.variant = i;
        this.repository = pluginSettingsHolder;
    }
}
