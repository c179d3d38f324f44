/*
 * Handles several kinds of flow values with one FlowCollector, choosing what to do from the kind
 * fixed at construction. Each branch casts target and value to the types that branch expects. A
 * kind paired with the wrong target or flow type therefore fails with a ClassCastException on the
 * first emit. The branches sync accounts, select indexes, forward to a producer, update hero
 * previews, push or pull profile settings and reload playback data. Any kind outside 0 to 10 falls
 * to the last branch.
 */
package unnamed

import android.os.Build
import android.util.Log
import android.view.View
import com.sysalin.tv.ChatakaApplication
import com.sysalin.tv.domain.model.AuthState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class MultiCollector(
    val target: Any,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                value as Unit
                val spec = target as SizeSpec
                // On SDK levels below 34 this branch receives the Unit and does nothing.
                if (Build.VERSION.SDK_INT >= 34) {
                    DisplayUtils.applyTo(spec.owner(), spec.view as View)
                }
                return
            }

            1 -> {
                val index = (value as Number).toInt()
                val controller = target as CacheController
                // It selects only when the index differs, so re-emitting the current index is a
                // no-op.
                if (index != controller.settings.current().index) {
                    controller.select(index)
                }
                return
            }

            // Forwards each value unchanged into the producer's channel; send suspends this
            // collector while the channel cannot accept it.
            2 -> {
                (target as ProducerScope<Any?>).send(value)
                return
            }

            3 -> {
                value as Unit
                val syncer = target as AccountSyncer
                // Sync starts only when the connection is not already a ConnectedState.
                if (syncer.connection.state() !is ConnectedState) {
                    AccountSyncer.startSync(syncer, true)
                }
                return
            }

            4 -> {
                val authState = value as AuthState
                val owner = target as StreamOwner
                // Loading is ignored, signing out resets lastSyncTime to 0 under the owner's
                // mutex, and a full account triggers sync(true).
                when (authState) {
                    is AuthState.Loading -> Unit
                    is AuthState.SignedOut -> {
                        val mutex = owner.mutex
                        mutex.lock(null)
                        // The try/finally releases the mutex even if the body throws.
                        try {
                            owner.lastSyncTime = 0L
                        } finally {
                            mutex.unlock(null)
                        }
                    }

                    is AuthState.FullAccount -> {
                        owner.sync(true)
                    }
                }
                return
            }

            5 -> {
                val pair = value as Pair<*, *>
                val state = target as n45<HeroPreview?>
                val preview: HeroPreview? = pair.first as HeroPreview?
                val hide = pair.second as Boolean
                // If hide is true, a non-null value is cleared. If hide is false and preview is
                // null, the value is kept. Otherwise the preview is set only when it differs, e.g.
                // (p, false) with value p writes nothing.
                if (hide || preview == null) {
                    if (hide && state.value != null) state.value = null
                } else if (state.value != preview) {
                    state.value = preview
                }
                return
            }

            6 -> {
                val floatValue = (value as Number).toFloat()
                val sortOrder = target as SortOrder
                sortOrder.offset.update(floatValue)
                return
            }

            7 -> {
                (value as Number).toInt().let {
                    PlayerSettingsDataStore.applyValue(
                        it,
                        target as PlayerSettingsDataStore
                    )
                }
                return
            }

            8 -> {
                val pair = value as Pair<*, *>
                val profileId = (pair.first as Number).toInt()
                val payload = pair.second as String
                val loader = target as ResolverLoader
                // The guards run in order: not signed in, then pulling in progress, then corrupted
                // keys, then the ignored payload. Only when none of them applies is the change
                // pushed for profileId.
                if (!loader.account.isSignedIn()) return
                if (loader.isPulling) return
                if (loader.store.corruptedKeys.isNotEmpty()) {
                    Log.w(
                        "ProfileSettingsSyncService",
                        "DataStore corruption detected (" + loader.store.corruptedKeys + ") — pulling from remote instead of pushing"
                    )
                    // The keys are cleared before pulling, so a later emission skips this branch
                    // unless new corrupted keys are recorded.
                    loader.store.corruptedKeys.clear()
                    loader.pullFromRemote()
                    return
                }
                // Skip pushing a change that was just pulled from remote
                if (payload == loader.ignoredPayload) {
                    // This is one-shot: the marker is reset, so the next emission of the same
                    // payload is pushed.
                    loader.ignoredPayload = null
                    return
                }
                ResolverLoader.pushToRemote(loader, profileId)
                return
            }

            9 -> {
                val enabled = value as Boolean
                di7.setEnabled(target as ChatakaApplication, enabled)
                return
            }

            10 -> {
                val id = (value as Number).toInt()
                val tracker = target as PlaybackTracker
                val selectedId = tracker.selectedId
                // It reloads when nothing is selected or the id changes; e.g. selectedId 5 with id
                // 5 does nothing, while id 7 increments requestGeneration, resets the state and
                // calls load(7).
                if (selectedId == null || selectedId != id) {
                    tracker.requestGeneration += 1
                    tracker.selectedId = null
                    tracker.uiState.value = LoadingState()
                    tracker.history.value = WatchHistory.INITIAL
                    PlaybackTracker.load(id, tracker)
                }
                return
            }

            else -> {
                // A null marker sets currentService to null.
                val marker = value as NullableMarker?
                (target as WatchProgressStore).currentService = marker?.serviceId()
                return
            }
        }
    }
}
