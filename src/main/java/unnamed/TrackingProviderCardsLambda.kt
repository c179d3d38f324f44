/*
 * Composable content for the tracking providers settings section. Kind 0 draws a titled section
 * with the title and description strings, and builds its content from a new instance of this class
 * with kind 1, passed through kj0.P with a fixed key, so the same three providers' data reach the
 * rows. Kind 1 draws one settings row each for Trakt, Simkl and MDBList, in that order.
 */
package unnamed

import androidx.compose.ui.unit.dp
import com.sysalin.tv.R

/**
 * Kind 0 renders the tracking providers group card; any other kind renders
 * the Trakt, Simkl and MDBList rows inside it.
 */
class TrackingProviderCardsLambda(
    private val traktInfo: TrackingConnectionPresentation,
    private val traktModifier: tg2,
    private val traktOnClick: () -> Unit,
    private val simklInfo: TrackingConnectionPresentation,
    private val simklModifier: tg2,
    private val simklOnClick: () -> Unit,
    private val mdblistInfo: TrackingConnectionPresentation,
    private val mdblistModifier: tg2,
    private val mdblistOnClick: () -> Unit,
    private val kind: Int,
) : Function3<Any?, a71, Int, Unit> {
    /**
     * scope and changed are not read; only kind selects what is drawn.
     */
    override fun invoke(scope: Any?, composer: a71, changed: Int) {
        when (kind) {
            0 -> {
                // Both strings are resolved through ResourceHelper.O with the current composer.
                val title = ResourceHelper.O(R.string.settings_tracking_providers_title, composer)
                val subtitle = ResourceHelper.O(R.string.settings_tracking_providers_description, composer)
                // The nested instance receives every field unchanged apart from kind, which is 1.
                titledSection(
                    title = title,
                    subtitle = subtitle,
                    content = kj0.P(
                        527645321,
                        TrackingProviderCardsLambda(
                            traktInfo,
                            traktModifier,
                            traktOnClick,
                            simklInfo,
                            simklModifier,
                            simklOnClick,
                            mdblistInfo,
                            mdblistModifier,
                            mdblistOnClick,
                            1,
                        ),
                        composer,
                    ),
                    composer = composer,
                )
            }

            else -> {
                // All three rows share this 40 dp icon size.
                val tileSize = 40.dp
                // Each row takes its subtitle, value and value color from that provider's
                // presentation; its modifier is ScopeProvider.n applied to ModifierCompanion.b and
                // the provider's own modifier, then given to xp2.z with a fixed string.
                settingsItem(
                    title = ResourceHelper.O(R.string.settings_tracking_providers_trakt_title, composer),
                    subtitle = traktInfo.subtitle,
                    value = traktInfo.value,
                    onClick = traktOnClick,
                    modifier = xp2.z(ScopeProvider.n(
                        ModifierCompanion.b,
                        traktModifier,
                    ), "tracking_provider_trakt"),
                    iconResId = R.drawable.trakt_icon_full,
                    iconSize = tileSize,
                    valueColor = traktInfo.color,
                    composer = composer,
                )

                // Same shape as the Trakt row, using the Simkl presentation, click handler, icon
                // and the tracking_provider_simkl string.
                settingsItem(
                    title = ResourceHelper.O(R.string.settings_tracking_providers_simkl_title, composer),
                    subtitle = simklInfo.subtitle,
                    value = simklInfo.value,
                    onClick = simklOnClick,
                    modifier = xp2.z(ScopeProvider.n(
                        ModifierCompanion.b,
                        simklModifier,
                    ), "tracking_provider_simkl"),
                    iconResId = R.drawable.simkl_icon,
                    iconSize = tileSize,
                    valueColor = simklInfo.color,
                    composer = composer,
                )

                // Last row, built the same way from the MDBList fields.
                settingsItem(
                    title = ResourceHelper.O(R.string.settings_tracking_providers_mdblist_title, composer),
                    subtitle = mdblistInfo.subtitle,
                    value = mdblistInfo.value,
                    onClick = mdblistOnClick,
                    modifier = xp2.z(ScopeProvider.n(
                        ModifierCompanion.b,
                        mdblistModifier,
                    ), "tracking_provider_mdblist"),
                    iconResId = R.drawable.mdblist_icon,
                    iconSize = tileSize,
                    valueColor = mdblistInfo.color,
                    composer = composer,
                )
            }
        }
    }
}
