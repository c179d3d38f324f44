/*
 * Runs one of several view-model actions as a no-argument call, chosen by an integer code that
 * also fixes the type kt is cast to. Codes 2 and 3 return the AtomicLong's current value. Every
 * other code returns Unit after its side effect. Codes above 14 launch a details action in the
 * view model's scope.
 */
package unnamed

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.launch

class PlayerActionReference(val kt: Any, val methodSignature: Int) : Function0<Any?> {
	override fun invoke(): Any? {
		when (methodSignature) {
			// Starts the unknown-sources settings screen only when InstallSettings returns an
			// intent for this context.
			0 -> {
				val context = (kt as ProgressViewModel).context
				context.apply {
					val action = InstallSettings.unknownSourcesIntent(this)
					action?.apply {
						context.startActivity(action)
					}
				}
			}

			1 -> (kt as ProgressViewModel).consumeFeedbackMessage()
			2, 3 -> return (kt as AtomicLong).get()

			4 -> (kt as PlayerUiState2).postPlay.moveRecommendation(1)
			5, 7 -> (kt as PlayerUiState2).postPlay.onTrailerEnded()
			6 -> (kt as PlayerUiState2).postPlay.playTrailer()
			8 -> (kt as PlayerUiState2).postPlay.moveRecommendation(-1)
			9 -> {
				(kt as PosterOptions).apply {
					val stateFlow = this.uiState
					val item = pendingEntry
					// The removal runs only when the pending entry, the pending changes and the
					// scope are all non-null. Otherwise nothing happens and the flag stays unset.
					if (item != null) {
						val source = pendingChanges
						if (source != null) {
							val provider = stateFlow.value.pendingRemovals
							val scope = this.scope
							if (scope != null) {
								// Flag the removal as in progress before launching it
								while (true) {
									val oldValue = stateFlow.value
									// The loop retries until no other update lands between the
									// read and the swap, so the flag is never lost.
									val isSuccess = stateFlow.compareAndSet(
										oldValue,
										oldValue.copy(isApplyingRemoval = true)
									)
									if (isSuccess) {
										break
									}
								}
								scope.launch(block = CatalogLoadLambda(this, item, source, provider, null, 10))
							}
						}
					}
				}
			}

			// Drops the pending changes and empties the pending removals in the UI state, using
			// the same compare-and-set retry loop.
			10 -> {
				kt as PosterOptions
				kt.apply {
					this@apply.pendingChanges = null
					val stateFlow = this.uiState
					while (true) {
						val oldValue = stateFlow.value
						val isSuccess = stateFlow.compareAndSet(
							oldValue,
							oldValue.copy(pendingRemovals = emptyList())
						)
						if (isSuccess) {
							break
						}
					}
				}
			}

			11 -> (kt as ContentStateHolder).retry()
			12 -> (kt as ContentStateHolder).reload(true)
			13 -> (kt as DetailsViewModel).retry()
			14 -> (kt as DetailsViewModel).reload(true)
			else -> {
				kt as DetailsViewModel
				ViewModelScopes.scopeOf(kt).launch(block = DetailsActionLambda(kt, null, 3))
			}
		}
		return Unit
	}
}
