package unnamed

/**
 * The integration hub's entries (ComposeCallbackDispatcher's kind 13, moved out; kind 13 calls it): debrid, TMDB,
 * MDBList and Anime-Skip under their fixed keys, in this order; choosing one calls [onOpen] with its
 * IntegrationScreen, and the debrid entry holds [focusHandle].
 */
@Suppress("UNCHECKED_CAST")
fun integrationHubItems(scope: ListContentScope, onOpen: Function1<Any?, Any?>, focusHandle: FocusHandle) {
    val debridContent = FocusedHubItemContent(onOpen, focusHandle, 1)
    // Items are added in this order under these fixed keys.
    scope.item(key = "integration_hub_debrid", content = debridContent.asLambda())
    val tmdbContent = HubItemContent(0, onOpen)
    scope.item(key = "integration_hub_tmdb", content = tmdbContent.asLambda())
    val mdblistContent = HubItemContent(1, onOpen)
    scope.item(key = "integration_hub_mdblist", content = mdblistContent.asLambda())
    val animeSkipContent = HubItemContent(2, onOpen)
    scope.item(key = "integration_hub_animeskip", content = animeSkipContent.asLambda())
}
