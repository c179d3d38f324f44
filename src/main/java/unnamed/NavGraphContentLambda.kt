/*
 * A single-argument function that takes one of four behaviours, chosen by id on each call, over a
 * captured global object and a visible flag. With id 0 it fills a builder with routes. The tabs go
 * through GeometryUtils.addCatalogRoute, and the remaining routes are fixed or parameterised; a
 * parameterised route pairs each placeholder name with a NavArgument object. Each route is tied to
 * a ComposableRoute or TabLambda over the same navState. Id 1 forwards a UiEvent, id 2 copies a
 * value onto a layer, and every other id builds a transition from list order. Callers must pair id
 * with the matching global type, because each branch casts global without a check.
 */
package unnamed

class NavGraphContentLambda(
    @JvmField val global: Any,
    @JvmField val visible: Boolean,
    @JvmField val id: Int,
) : Function1<Any?, Any?> {

    /**
     * Takes the same fields with visible first, so callers can give the flag before the captured
     * object; it delegates to the primary constructor, so both forms produce identical instances.
     */
    constructor(visible: Boolean, global: Any, id: Int) : this(global, visible, id)

    override operator fun invoke(p1: Any?): Any? {
        // Any id other than 0, 1 or 2 falls to the else branch, which reads global as a List; an
        // id such as 3 or 7 here therefore selects the transition case, not a route.
        return when (id) {
            0 -> {
                // Both casts throw ClassCastException if a caller pairs id 0 with a global that is
                // not a qj4 or passes an argument that is not an nj4; nothing is registered before
                // they run.
                val navState = global as qj4
                val builder = p1 as nj4

                // Mode selection
                val modeSelectionContent = ComposableRoute(navState, 17)
                // Routes without arguments pass null for the argument list and 254 as the last
                // value, while every route with an argument list passes 252; each content lambda
                // is wrapped by hx0 with its own number and true.
                e04.t(builder, "experience_mode_selection", null, hx0(1686019967, modeSelectionContent, true), 254)

                // Layout selection
                val layoutSelectionContent = ComposableRoute(navState, 27)
                e04.t(builder, "layout_selection", null, hx0(1592634870, layoutSelectionContent, true), 254)

                // Tab routes with catalog screens
                GeometryUtils.addCatalogRoute(builder, "home", CatalogType.ALL, navState)
                // Like home above, these five tab routes use one helper and differ only in route
                // name and CatalogType, all reading the same navState, so a new tab needs only
                // another call with its own type.
                GeometryUtils.addCatalogRoute(builder, "movies", CatalogType.MOVIES, navState)
                GeometryUtils.addCatalogRoute(builder, "series", CatalogType.SERIES, navState)
                GeometryUtils.addCatalogRoute(builder, "ott", CatalogType.OTT, navState)
                GeometryUtils.addCatalogRoute(builder, "livetv", CatalogType.LIVE_TV, navState)
                GeometryUtils.addCatalogRoute(builder, "serials", CatalogType.SERIALS, navState)

                // Detail screen with complex arguments
                val det_args = listOf(
                    xz3.Y("itemId", NavArgumentConfig(17)),
                    xz3.Y("itemType", NavArgumentConfig(28)),
                    xz3.Y("addonBaseUrl", NavArgumentSetup(9)),
                    xz3.Y("returnFocusSeason", NavArgumentSetup(21)),
                    xz3.Y("returnFocusEpisode", NavArgumentSetup(25)),
                    xz3.Y("returnToHomeOnBack", NavArgumentSetup(28)),
                    xz3.Y("heroBackdropUrl", NavArgumentInit(4)),
                    xz3.Y("playOnLoad", NavArgumentSpec(5)),
                    xz3.Y("manualSelection", NavArgumentSetup(12))
                )
                // The second argument of ComposableRoute picks the branch that draws the route:
                // detail 11, stream 14, player 15, tmdb_entity_browse 10, manage_profiles 19,
                // trakt 25, about 24, folder_detail 29, account 6, auth_sign_in 4,
                // auth_qr_sign_in 5, layout_settings 13. The tree holds no screen for branches 3,
                // 7, 17, 20, 21, 22, 23, 26, 27 and 28; the routes that have none are given them by
                // shape (a selection, or a page with a back action) in registration order:
                // experience_mode_selection 17, layout_selection 27, tmdb_settings 3,
                // theme_settings 7, playback_settings 21, licenses_attributions 22, catalog_order 23,
                // collections 26, collection_editor 28, plugins 20. Change it only together with
                // the screen it belongs to.
                val detailContent = ComposableRoute(navState, 11)
                // The nine names in det_args match the nine placeholders in this pattern. itemId
                // and itemType are path segments and the other seven are query parameters, so
                // renaming a placeholder without its det_args entry leaves the two out of step.
                e04.t(builder, "detail/{itemId}/{itemType}?addonBaseUrl={addonBaseUrl}&returnFocusSeason={returnFocusSeason}&returnFocusEpisode={returnFocusEpisode}&returnToHomeOnBack={returnToHomeOnBack}&heroBackdropUrl={heroBackdropUrl}&playOnLoad={playOnLoad}&manualSelection={manualSelection}", det_args, hx0(-509818633, detailContent, true), 252)

                // Stream screen
                val strm_args = listOf(
                    xz3.Y("videoId", NavArgumentSetup(26)),
                    xz3.Y("contentType", NavArgumentSetup(29)),
                    xz3.Y("title", NavArgumentInit(3)),
                    xz3.Y("poster", NavArgumentInit(12)),
                    xz3.Y("backdrop", NavArgumentSpec(6)),
                    xz3.Y("logo", NavArgumentSpec(7)),
                    xz3.Y("season", NavArgumentSpec(8)),
                    xz3.Y("episode", NavArgumentSpec(9)),
                    xz3.Y("episodeName", NavArgumentSpec(10)),
                    xz3.Y("genres", NavArgumentSpec(15)),
                    xz3.Y("year", NavArgumentSpec(19)),
                    xz3.Y("contentId", NavArgumentConfig(0)),
                    xz3.Y("contentName", NavArgumentConfig(9)),
                    xz3.Y("runtime", NavArgumentConfig(12)),
                    xz3.Y("manualSelection", NavArgumentConfig(13)),
                    xz3.Y("returnToDetailOnBack", NavArgumentConfig(14)),
                    xz3.Y("returnToHomeOnBack", NavArgumentConfig(15)),
                    xz3.Y("startFromBeginning", NavArgumentConfig(16)),
                    xz3.Y("contentLanguage", NavArgumentConfig(18)),
                    xz3.Y("profileId", NavArgumentConfig(19))
                )
                // strm_args lists the same twenty names as the stream pattern, in the same order.
                // manualSelection and returnToHomeOnBack share names with detail but are built
                // here from NavArgumentConfig(13) and NavArgumentConfig(15), not
                // NavArgumentSetup(12) and NavArgumentSetup(28).
                val streamContent = ComposableRoute(navState, 14)
                e04.t(builder, "stream/{videoId}/{contentType}/{title}?poster={poster}&backdrop={backdrop}&logo={logo}&season={season}&episode={episode}&episodeName={episodeName}&genres={genres}&year={year}&contentId={contentId}&contentName={contentName}&runtime={runtime}&manualSelection={manualSelection}&returnToDetailOnBack={returnToDetailOnBack}&returnToHomeOnBack={returnToHomeOnBack}&startFromBeginning={startFromBeginning}&contentLanguage={contentLanguage}&profileId={profileId}", strm_args, hx0(1682695160, streamContent, true), 252)

                // Player screen
                val plr_args = listOf(
                    xz3.Y("streamUrl", NavArgumentConfig(20)),
                    xz3.Y("title", NavArgumentConfig(22)),
                    xz3.Y("streamName", NavArgumentConfig(23)),
                    xz3.Y("year", NavArgumentConfig(24)),
                    xz3.Y("headers", NavArgumentConfig(25)),
                    xz3.Y("contentId", NavArgumentConfig(26)),
                    xz3.Y("contentType", NavArgumentConfig(27)),
                    xz3.Y("contentName", NavArgumentConfig(29)),
                    xz3.Y("poster", NavArgumentSetup(0)),
                    xz3.Y("backdrop", NavArgumentSetup(1)),
                    xz3.Y("logo", NavArgumentSetup(2)),
                    xz3.Y("videoId", NavArgumentSetup(3)),
                    xz3.Y("season", NavArgumentSetup(4)),
                    xz3.Y("episode", NavArgumentSetup(5)),
                    xz3.Y("episodeTitle", NavArgumentSetup(6)),
                    xz3.Y("bingeGroup", NavArgumentSetup(7)),
                    xz3.Y("autoPlayNav", NavArgumentSetup(8)),
                    xz3.Y("returnToDetailOnBack", NavArgumentSetup(10)),
                    xz3.Y("returnToHomeOnBack", NavArgumentSetup(11)),
                    xz3.Y("filename", NavArgumentSetup(13)),
                    xz3.Y("videoHash", NavArgumentSetup(14)),
                    xz3.Y("videoSize", NavArgumentSetup(15)),
                    xz3.Y("startFromBeginning", NavArgumentSetup(16)),
                    xz3.Y("addonName", NavArgumentSetup(17)),
                    xz3.Y("addonLogo", NavArgumentSetup(18)),
                    xz3.Y("streamDescription", NavArgumentSetup(19)),
                    xz3.Y("contentLanguage", NavArgumentSetup(20)),
                    xz3.Y("cloudSessionToken", NavArgumentSetup(22)),
                    xz3.Y("launchStartedAtMs", NavArgumentSetup(23)),
                    xz3.Y("profileId", NavArgumentSetup(24))
                )
                // Each route keeps its own argument objects, so one name can be specified
                // differently per route; contentId is NavArgumentConfig(26) here but
                // NavArgumentConfig(0) in stream. streamUrl and title are the path segments.
                val playerContent = ComposableRoute(navState, 15)
                e04.t(builder, "player/{streamUrl}/{title}?streamName={streamName}&year={year}&headers={headers}&contentId={contentId}&contentType={contentType}&contentName={contentName}&poster={poster}&backdrop={backdrop}&logo={logo}&videoId={videoId}&season={season}&episode={episode}&episodeTitle={episodeTitle}&bingeGroup={bingeGroup}&autoPlayNav={autoPlayNav}&returnToDetailOnBack={returnToDetailOnBack}&returnToHomeOnBack={returnToHomeOnBack}&filename={filename}&videoHash={videoHash}&videoSize={videoSize}&startFromBeginning={startFromBeginning}&addonName={addonName}&addonLogo={addonLogo}&streamDescription={streamDescription}&infoHash={infoHash}&fileIdx={fileIdx}&sources={sources}&contentLanguage={contentLanguage}&cloudSessionToken={cloudSessionToken}&launchStartedAtMs={launchStartedAtMs}&profileId={profileId}", plr_args, hx0(-419758343, playerContent, true), 252)

                // Search, discover, library, settings etc.
                val searchContent = ComposableRoute(navState, 16)
                // search takes no arguments, so it passes null and 254 like the other fixed
                // routes.
                e04.t(builder, "search", null, hx0(1772755450, searchContent, true), 254)

                // Unlike ComposableRoute, TabLambda also receives visible, so these four
                // routes depend on that flag.
                val discoverContent = TabLambda(0, navState, visible)
                // TabLambda takes its own index first. Indices 0 to 3 go to discover, library,
                // settings and addon_manager, the last registered further down, and all four share
                // this call's navState and visible.
                e04.t(builder, "discover", null, hx0(-329698053, discoverContent, true), 254)

                val libraryContent = TabLambda(1, navState, visible)
                e04.t(builder, "library", null, hx0(1862815740, libraryContent, true), 254)

                val settingsContent = TabLambda(2, navState, visible)
                e04.t(builder, "settings", null, hx0(-239637763, settingsContent, true), 254)

                val manageProfilesContent = ComposableRoute(navState, 19)
                // Like most fixed routes below, manage_profiles captures only navState through
                // ComposableRoute, so its screen does not see visible.
                e04.t(builder, "manage_profiles", null, hx0(1952876030, manageProfilesContent, true), 254)

                val traktContent = ComposableRoute(navState, 25)
                e04.t(builder, "trakt", null, hx0(967772650, traktContent, true), 254)

                val tmdbSettingsContent = ComposableRoute(navState, 3)
                e04.t(builder, "tmdb_settings", null, hx0(-1134680853, tmdbSettingsContent, true), 254)

                val themeSettingsContent = ComposableRoute(navState, 7)
                e04.t(builder, "theme_settings", null, hx0(1057832940, themeSettingsContent, true), 254)

                val playbackSettingsContent = ComposableRoute(navState, 21)
                e04.t(builder, "playback_settings", null, hx0(-1044620563, playbackSettingsContent, true), 254)

                val aboutContent = ComposableRoute(navState, 24)
                e04.t(builder, "about", null, hx0(1147893230, aboutContent, true), 254)

                val settingsEnabled = SettingsFlags.enabled
                val licensesContent = ComposableRoute(navState, 22)
                e04.t(builder, "licenses_attributions", null, hx0(-954560273, licensesContent, true), 254)

                // The About page's first entry: the supporters and contributors page, on the
                // router's branch 30.
                val supportersContent = ComposableRoute(navState, 30)
                e04.t(builder, "supporters_contributors", null, hx0(-954560274, supportersContent, true), 254)

                // addon_manager is the fourth TabLambda, index 3, so like discover, library and
                // settings it receives visible.
                val addonManagerContent = TabLambda(3, navState, visible)
                e04.t(builder, "addon_manager", null, hx0(1237953520, addonManagerContent, true), 254)

                val catalogOrderContent = ComposableRoute(navState, 23)
                e04.t(builder, "catalog_order", null, hx0(-864499983, catalogOrderContent, true), 254)

                val collectionsContent = ComposableRoute(navState, 26)
                e04.t(builder, "collections", null, hx0(1328013810, collectionsContent, true), 254)

                // collectionId sits only in the query, so the pattern also matches
                // collection_editor with no id. Its NavArgumentSetup(27) is the same spec number
                // that watch_party uses for code.
                val col_args = listOf(xz3.Y("collectionId", NavArgumentSetup(27)))
                val collectionEditorContent = ComposableRoute(navState, 28)
                e04.t(builder, "collection_editor?collectionId={collectionId}", col_args, hx0(-774439693, collectionEditorContent, true), 252)

                // Here collectionId is a required path segment, unlike the optional query value of
                // the same name in collection_editor, and both arguments come from
                // NavArgumentInit(0) and NavArgumentInit(1).
                val folder_args = listOf(
                    xz3.Y("collectionId", NavArgumentInit(0)),
                    xz3.Y("folderId", NavArgumentInit(1))
                )
                val folderDetailContent = ComposableRoute(navState, 29)
                e04.t(builder, "folder_detail/{collectionId}/{folderId}", folder_args, hx0(216223497, folderDetailContent, true), 252)

                val pluginsContent = ComposableRoute(navState, 20)
                e04.t(builder, "plugins", null, hx0(1484239057, pluginsContent, true), 254)

                val accountContent = ComposableRoute(navState, 6)
                e04.t(builder, "account", null, hx0(-1886230006, accountContent, true), 254)

                val authSignInContent = ComposableRoute(navState, 4)
                e04.t(builder, "auth_sign_in", null, hx0(306283787, authSignInContent, true), 254)

                val authQrSignInContent = ComposableRoute(navState, 5)
                e04.t(builder, "auth_qr_sign_in", null, hx0(-1796169716, authQrSignInContent, true), 254)

                val layoutSettingsContent = ComposableRoute(navState, 13)
                e04.t(builder, "layout_settings", null, hx0(396344077, layoutSettingsContent, true), 254)

                // The watch party that Settings opens (watch_party?code=...): the router's branch 18
                // reads the code, empty when none is given.
                val party_args = listOf(xz3.Y("code", NavArgumentSetup(27)))
                // The ComposableRoute for branch 18 is created inline rather than held in a local.
                // It shares NavArgumentSetup(27) with collection_editor, so both optional query
                // values are built alike.
                e04.t(builder, "watch_party?code={code}", party_args, hx0(-1561790375, ComposableRoute(navState, 18), true), 252)

                // catalogId, addonId and type are required path segments and fromSearch is an
                // optional query value, all four built from NavArgumentInit.
                val catSeady_args = listOf(
                    xz3.Y("catalogId", NavArgumentInit(2)),
                    xz3.Y("addonId", NavArgumentInit(5)),
                    xz3.Y("type", NavArgumentInit(6)),
                    xz3.Y("fromSearch", NavArgumentInit(7))
                )
                // Branch 9 draws catalog_see_all and branch 8, below, draws cast_detail, so the
                // router must keep those numbers for these two screens.
                val catalogSeeAllContent = ComposableRoute(navState, 9)
                e04.t(builder, "catalog_see_all/{catalogId}/{addonId}/{type}?fromSearch={fromSearch}", catSeady_args, hx0(-1706109426, catalogSeeAllContent, true), 252)

                val castDetailFn_args = listOf(
                    xz3.Y("personId", NavArgumentInit(8)),
                    xz3.Y("personName", NavArgumentInit(9)),
                    xz3.Y("preferCrew", NavArgumentInit(10))
                )
                val castDetailContent = ComposableRoute(navState, 8)
                e04.t(builder, "cast_detail/{personId}/{personName}?preferCrew={preferCrew}", castDetailFn_args, hx0(486404367, castDetailContent, true), 252)

                // This list mixes three argument classes. entityKind, entityId and entityName fill
                // the three path segments, and sourceType is the only query value.
                val tmdb_args = listOf(
                    xz3.Y("entityKind", NavArgumentInit(11)),
                    xz3.Y("entityId", NavArgumentSpec(4)),
                    xz3.Y("entityName", NavArgumentConfig(10)),
                    xz3.Y("sourceType", NavArgumentConfig(21))
                )
                val tmdbEntityBrowseContent = ComposableRoute(navState, 10)
                e04.t(builder, "tmdb_entity_browse/{entityKind}/{entityId}/{entityName}?sourceType={sourceType}", tmdb_args, hx0(-1616049136, tmdbEntityBrowseContent, true), 252)
                // Branch 0 returns Unit once every route is added; routes are added in the order
                // of the calls above.
                Unit
            }
            1 -> {
                val uiState = global as PlayerUiState2
                val event = p1 as UiEvent
                // Events reach uiState only while visible is false; with visible true every event
                // is dropped, yet Unit is still returned.
                if (!visible) uiState.onEvent(event)
                Unit
            }
            2 -> {
                val scaleState = global as lb7<*>
                val layer = p1 as sa6
                // global's value must be a Number. It is read once for each of the two calls, so n
                // and o get the same float unless the value changes between the reads.
                layer.n((scaleState.value as Number).toFloat())
                layer.o((scaleState.value as Number).toFloat())
                // visible picks 1.0f or 0.0f as the first argument of ku7.a, and the second stays
                // 0.5f; for example, visible true gives ku7.a(1.0f, 0.5f).
                layer.v(ku7.a(if (visible) 1.0f else 0.0f, 0.5f))
                Unit
            }
            else -> {
                // Every element of global must be a KeyedItem, or the cast inside map throws
                // ClassCastException; an empty list makes both indexOf calls return -1.
                val list = global as List<*>
                val scope = p1 as gn
                val keys = list.map { (it as KeyedItem).key }
                // indexOf gives -1 for a key that is absent. For keys [home, movies, series] with
                // a() series and c() home, the indices are 2 and 0, so orderedAfter is true. If
                // neither key is present, -1 >= -1 also makes it true.
                val orderedAfter = keys.indexOf(scope.a()) >= keys.indexOf(scope.c())
                // Slide direction flips when the ordering matches the flag
                val slideFlag = orderedAfter != visible

                // Continuing the example, orderedAfter true with visible false gives slideFlag
                // true, and visible true gives false, so the flag reverses the direction taken
                // from list order.
                val easing = ht1.a
                // This branch returns the result of xm.c rather than Unit. The first argument is
                // built with 200 and easing and the second with 180; the DirectionLambda variants
                // 14 and 15 receive the same slideFlag, so both parts always slide the same way.
                xm.c(
                    bw1.k(mk2.l0(200, 2, easing), DirectionLambda(slideFlag, 14)).a(bw1.d(mk2.l0(200, 6, null), 2)),
                    bw1.m(mk2.l0(180, 2, easing), DirectionLambda(slideFlag, 15)).a(bw1.e(mk2.l0(180, 6, null), 2))
                )
            }
        }
    }
}
