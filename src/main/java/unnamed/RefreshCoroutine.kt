/*
 * Suspend block that reads the enabled flag from one settings event and hands it to df3.s. Each
 * call pairs a store-specific dispatcher or data store with an edit object for that store. The
 * cast of config must match kind, otherwise a ClassCastException is thrown before anything is
 * written.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * 把 [config] 中的开关值写入 [owner] 某个偏好存储的挂起块。
 *
 * [kind] 决定事件类型与目标存储：
 *  0 — [LayoutToggleEvent] → layoutPreferences
 *  1 — [LayoutSwitchEvent] → layoutPreferences
 *  2 — [PlayerToggleEvent] → playerSettings
 *  其余 — [SentryToggleEvent] → sentrySettings
 */
class RefreshCoroutine(
    val owner: SettingsViewModel2,
    val config: SettingsEvent,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val layoutDs = owner.layoutPreferences
                // Kinds 0 and 1 target the same layout store but build different edit types, with
                // different trailing arguments.
                val bool = (config as LayoutToggleEvent).enabled
                df3.s(
                    LayoutPreferenceDataStore.dispatcherOf(layoutDs),
                    LayoutPreferenceEdit(layoutDs, bool, null, 10)
                )
            }
            1 -> {
                val layoutDs = owner.layoutPreferences
                val bool = (config as LayoutSwitchEvent).enabled
                df3.s(
                    LayoutPreferenceDataStore.dispatcherOf(layoutDs),
                    LayoutPreferenceToggle(layoutDs, bool, null, 1)
                )
            }
            2 -> {
                val playerDs = owner.playerSettings
                val bool = (config as PlayerToggleEvent).enabled
                // Unlike the layout branches, the player branch passes playerDs.dataStore directly
                // rather than looking up a dispatcher.
                df3.s(
                    playerDs.dataStore,
                    PlayerSettingsEdit(playerDs, bool, null, 1)
                )
            }
            else -> {
                // Every kind outside 0–2, including negative values, lands here and requires a
                // SentryToggleEvent.
                val sentryDs = owner.sentrySettings
                val bool = (config as SentryToggleEvent).enabled
                df3.s(
                    sentryDs.dispatcher,
                    SettingsStoreEdit(sentryDs, bool, null, 4)
                )
            }
        }
    }
}
