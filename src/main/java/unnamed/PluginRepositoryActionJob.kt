/*
 * Runs one repository or scraper action, chosen by caseIndex, against viewModel's plugin manager
 * and reports progress through viewModel.state. Indexes 0, 1 and 2 add, refresh and remove the
 * repository at repositoryUrl, and every other index tests the scraper whose id is repositoryUrl.
 * Each branch sets a busy flag, awaits the manager call, then clears the flag and stores a message
 * built from string resources. MutableStateFlow.update reapplies its copy lambda if another writer
 * changed the value in between, so concurrent changes to other fields are kept.
 */
package unnamed

import kotlinx.coroutines.flow.update

/**
 * caseIndex and repositoryUrl are fixed at construction, so each call to run repeats the same
 * action on the same target.
 */
class PluginRepositoryActionJob(
    private val viewModel: ButtonState,
    private val repositoryUrl: String,
    private val caseIndex: Int,
) {
    /**
     * Must be called from a coroutine. Any index outside 0 to 2, including negative ones, falls to
     * the scraper test.
     */
    suspend fun run() {
        val context = viewModel.context
        when (caseIndex) {
            0 -> {
                // Only the add branch clears errorMessage when it starts, and a successMessage
                // left by an earlier action stays set.
                viewModel.state.update { it.copy(isAddingRepo = true, errorMessage = null) }
                // The result is folded so both outcomes reset isAddingRepo.
                viewModel.pluginManager.addRepository(repositoryUrl).fold(
                    onSuccess = { repository ->
                        viewModel.state.update {
                            it.copy(
                                isAddingRepo = false,
                                successMessage = context.getString(
                                    2131823012,
                                    repository.name,
                                    repository.scraperCount,
                                ),
                            )
                        }
                    },
                    onFailure = { throwable ->
                        viewModel.state.update {
                            it.copy(
                                isAddingRepo = false,
                                errorMessage = context.getString(2131822998, throwable.message.orEmpty()),
                            )
                        }
                    },
                )
            }

            1 -> {
                // Refresh and remove use isLoading rather than isAddingRepo, and neither clears an
                // earlier errorMessage.
                viewModel.state.update { it.copy(isLoading = true) }
                viewModel.pluginManager.refreshRepository(repositoryUrl).fold(
                    onSuccess = {
                        viewModel.state.update {
                            it.copy(
                                isLoading = false,
                                successMessage = context.getString(2131823013),
                            )
                        }
                    },
                    onFailure = { throwable ->
                        viewModel.state.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = context.getString(2131823000, throwable.message.orEmpty()),
                            )
                        }
                    },
                )
            }

            2 -> {
                viewModel.state.update { it.copy(isLoading = true) }
                // The return of removeRepository is not inspected, so the success message follows
                // whenever the call returns, and a thrown exception leaves run before isLoading is
                // reset.
                viewModel.pluginManager.removeRepository(repositoryUrl)
                viewModel.state.update {
                    it.copy(
                        isLoading = false,
                        successMessage = context.getString(2131823014),
                    )
                }
            }

            else -> {
                // Earlier results and diagnostics are nulled before the test, so no output from a
                // previous run is shown while testing.
                viewModel.state.update {
                    it.copy(
                        isTesting = true,
                        testResults = null,
                        testDiagnostics = null,
                        testScraperId = repositoryUrl,
                    )
                }
                viewModel.pluginManager.testScraper(repositoryUrl).fold(
                    onSuccess = { (results, diagnostics) ->
                        viewModel.state.update {
                            it.copy(
                                isTesting = false,
                                testResults = results,
                                testDiagnostics = diagnostics,
                                successMessage = if (results.isEmpty()) {
                                    context.getString(2131823023)
                                } else {
                                    context.getString(2131823022, results.size)
                                },
                            )
                        }
                    },
                    onFailure = { throwable ->
                        viewModel.state.update {
                            it.copy(
                                isTesting = false,
                                testResults = emptyList<Any?>(),
                                testDiagnostics = null,
                                errorMessage = context.getString(
                                    2131823001,
                                    throwable.message ?: context.getString(2131822026),
                                ),
                            )
                        }
                    },
                )
            }
        }
    }
}
