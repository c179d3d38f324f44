/*
 * A suspend function of four arguments that builds one PluginUiState, passing both flags and both
 * lists through unchanged.
 */
package unnamed

class CombinedStateLambda : suspend (Boolean, Boolean, List<Any>, List<Any>) -> PluginUiState {
    override suspend fun invoke(
        pluginsEnabled: Boolean,
        groupStreamsByRepository: Boolean,
        repositories: List<Any>,
        scrapers: List<Any>
    ): PluginUiState = PluginUiState(
        pluginsEnabled = pluginsEnabled,
        groupStreamsByRepository = groupStreamsByRepository,
        repositories = repositories,
        scrapers = scrapers
    )
}
