/*
 * Builds the three cards of the licences page from the [index] given at construction, 8, 9 or any
 * other value. Each call casts its three untyped arguments to a card scope, a composer and change
 * bits. It then asks the composer whether the group must run. If not, it skips to the group's end;
 * if so, it resolves each entry's title and text strings through the composer and passes each
 * resulting QrPairing to SettingsScreens.attributionItem. The three cases share this skip-or-emit
 * shape and differ only in their entries.
 */
package unnamed

/**
 * The licences page's three cards' contents (cases 8 to 10 of ComposableSwitchLambda, moved out: the rest of that
 * class stays out of the build): 8 the services, 9 the licences, 10 the thanks, one attribution item an entry.
 */
class AttributionCards(
    @JvmField val index: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * [scope], [composer] and [bits] arrive as Any? and are cast in every case; passing another
     * type throws ClassCastException before anything is drawn.
     */
    override fun invoke(scope: Any?, composer: Any?, bits: Any?) {
        // Any index other than 8 or 9 falls to the else case, so it draws the thanks card.
        when (index) {
            8 -> {
                scope as CardScope
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                // bits and 0x11 equals 16 only when bit 4 is set and bit 0 is clear. So bits 16
                // passes (0, false), bits 17 passes (1, true), and bits 0 passes (0, true).
                if (!impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    // Skipping returns straight away, so no strings are resolved and no entries
                    // are emitted for this pass.
                    impl.skipToGroupEnd()
                    return
                }
                // The list is rebuilt on every pass that runs, and its order is the order the
                // entries appear on the card; the last entry has no logo (null).
                val listOf: List<QrPairing> = listOf(
                    QrPairing(
                        StringResolver.resolve(2131822466, composer),
                        StringResolver.resolve(2131822465, composer),
                        "https://www.themoviedb.org",
                        IconRes(2131231002),
                    ),
                    QrPairing(
                        StringResolver.resolve(2131822468, composer),
                        StringResolver.resolve(2131822467, composer),
                        "https://trakt.tv",
                        RawRes(2131755038),
                    ),
                    QrPairing(
                        StringResolver.resolve(2131822462, composer),
                        StringResolver.resolve(2131822461, composer),
                        "https://simkl.com",
                        RawRes(2131755035),
                    ),
                    QrPairing(
                        StringResolver.resolve(2131822456, composer),
                        StringResolver.resolve(2131822455, composer),
                        "https://www.premiumize.me",
                        DrawnLogo(),
                    ),
                    QrPairing(
                        StringResolver.resolve(2131822452, composer),
                        StringResolver.resolve(2131822451, composer),
                        "https://mdblist.com",
                        RawRes(2131755023),
                    ),
                    QrPairing(
                        StringResolver.resolve(2131822448, composer),
                        StringResolver.resolve(2131822447, composer),
                        "https://introdb.app/",
                        IconRes(2131230907),
                    ),
                    QrPairing(
                        StringResolver.resolve(2131822446, composer),
                        StringResolver.resolve(2131822445, composer),
                        "https://developer.imdb.com/non-commercial-datasets/",
                        null,
                    ),
                )
                // Each entry goes to attributionItem with the same trailing arguments, so entries
                // differ only in their QrPairing contents.
                val iterator = listOf.iterator()
                while (iterator.hasNext()) {
                    val mVar: QrPairing = iterator.next()
                    SettingsScreens.attributionItem(mVar, null, composer, 0, 2)
                }
            }
            9 -> {
                scope as CardScope
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                if (!impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    impl.skipToGroupEnd()
                    return
                }
                // This card uses the same entry shape, and both of its entries carry a null logo.
                val listOf: List<QrPairing> = listOf(
                    QrPairing(
                        StringResolver.resolve(2131822442, composer),
                        StringResolver.resolve(2131822441, composer),
                        "https://www.apache.org/licenses/LICENSE-2.0",
                        null,
                    ),
                    QrPairing(
                        StringResolver.resolve(2131822450, composer),
                        StringResolver.resolve(2131822449, composer),
                        "https://github.com/jarnedemeulemeester/libmpv-android",
                        null,
                    ),
                )
                val iterator = listOf.iterator()
                while (iterator.hasNext()) {
                    val mVar: QrPairing = iterator.next()
                    SettingsScreens.attributionItem(mVar, null, composer, 0, 2)
                }
            }
            else -> {
                scope as CardScope
                composer as AppComposer
                bits as Int
                val impl = composer as AppComposerImpl
                // The test here is the inverse of the other two cases but has the same outcome:
                // emit when it holds, skip otherwise.
                if (impl.shouldExecute(bits and 1, (bits and 0x11) != 16)) {
                    val first = StringResolver.resolve(2131822444, composer)
                    val second = StringResolver.resolve(2131822443, composer)
                    // This card has a single entry, so it is built and emitted directly instead of
                    // through a list.
                    val haze = QrPairing(
                        first,
                        second,
                        "https://github.com/chrisbanes/haze/blob/1.7.2/LICENSE",
                        null,
                    )
                    SettingsScreens.attributionItem(haze, null, composer, 0, 2)
                } else {
                    impl.skipToGroupEnd()
                }
            }
        }
    }
}
