/*
 * Renders one settings row for a provider. The description string depends on whether the provider
 * kind is DeviceCode. The value text is a masked key, a configured label or a default label, based
 * on the API key the settings state holds for the provider id. A click handler is built from the
 * provider and two state holders, and the row modifier is extended only under three conditions.
 */
package unnamed

/**
 * Lazy-list item showing the credential row of one provider.
 */
class CredentialItem(
    private val colorOverride: ProviderInfo,
    private val index: tg2?,
    private val enabled: Boolean,
    private val onRemove: Int,
    private val settingsState: n45<Any?>,
    private val mask: n45<Any?>,
    private val onEdit: n45<Any?>,
) : Function3<sn3, a71, Int, Unit> {

    override fun invoke(scope: sn3, composer: a71, changed: Int) {
        // Here shouldRun is false only when changed and 0x11 is exactly 16.
        val shouldRun = (changed and 0x11) != 16
        val forceBit = changed and 1
        val impl = composer as un2
        if (impl.U(forceBit, shouldRun)) {
            val title = colorOverride.name
            val item = colorOverride.kind
            val description: String
            if (item == ProviderKind.DeviceCode) {
                impl.d0(-629750758)
                description = m57.P(2131821672, arrayOf(title), composer)
                impl.p(false)
            } else {
                impl.d0(-629585311)
                description = m57.P(2131821671, arrayOf(title), composer)
                impl.p(false)
            }
            val uiState = (settingsState.value as DebridSettingsUiState).apiKeyFor(colorOverride.id)
            var valueText = m57.O(2131821617, composer)
            val configuredText = m57.O(2131821589, composer)

            // Ordinal 0 masks the trimmed key: " abcd1234 " becomes ******1234 and abc becomes
            // ****. Ordinal 1 only marks a non-blank key as configured. A blank key keeps the
            // default text, and any other ordinal throws.
            when (item.ordinal) {
                0 -> {
                    val trimmedKey = uiState.trim()
                    if (trimmedKey.isNotBlank()) {
                        // Only the last four characters of a longer key are shown.
                        valueText = if (trimmedKey.length <= 4) "****" else StringFormatter.concat("******", trimmedKey.takeLast(4))
                    }
                }
                1 -> {
                    if (uiState.isNotBlank()) {
                        valueText = configuredText
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }

            val providerChanged = impl.f(colorOverride)
            var onClick = impl.R()
            // The handler is rebuilt when f reports colorOverride as changed or when R returns
            // y61.a.
            if (providerChanged || onClick === y61.a) {
                onClick = ProviderStateAction(colorOverride, mask, onEdit, 7)
                impl.o0(onClick)
            }

            val d: g05 = d05.b
            // i5a.n with index applies only when index is non-null, enabled is true and onRemove
            // is 0.
            val itemModifier = if (index != null && enabled && onRemove == 0) {
                i5a.n(d, index)
            } else {
                d
            }

            @Suppress("UNCHECKED_CAST")
            SettingsItems.settingsItem(
                title, description, valueText, onClick as () -> Unit, itemModifier, null, true, null, null, 0L, null,
                null, 0.0f, 0L, composer, 1572864, 0, 16288
            )
        } else {
            impl.X()
        }
    }
}
