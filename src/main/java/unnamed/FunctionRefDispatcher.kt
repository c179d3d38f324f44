/*
 * Packs many single-argument callbacks into one Function1 type. Each instance holds a receiver and
 * a kind number, and invoke switches on the kind to cast the receiver and the argument and then
 * run the matching action. The constructors record the owner class, method name and JVM signature
 * through FunctionReferenceImpl, and each one fixes or takes a kind. Kinds 8 to 12 update
 * LibraryViewModel's state flow with a read-copy-compareAndSet loop. Kinds 3 and 17 launch
 * coroutines, and kind 3 keeps its job on the receiver.
 */
package unnamed

import android.content.Context
import androidx.media3.ui.SubtitleView
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TraktListPrivacy
import com.sysalin.tv.domain.model.WatchedItem
import java.lang.ref.WeakReference
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Every branch casts receiver and p1 to the types its kind expects, so a receiver or argument of
 * another type makes the cast fail with an exception.
 */
class FunctionRefDispatcher : FunctionReferenceImpl, Function1<Any?, Any?> {
    /**
     * Chooses the invoke branch. Kind 19 and any other value without its own branch fall through
     * to the retainsLocalWatchedEpisode call.
     */
    val kind: Int

    /**
     * The caller supplies every metadata field and the kind, and nothing here checks that the
     * owner, the name and the kind agree.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    constructor(player: PlayerUiState2) : super(
        1,
        player,
        PlayerUiState2::class.java,
        "bindExoSubtitleView",
        "bindExoSubtitleView(Landroidx/media3/ui/SubtitleView;)V",
        0
    ) {
        kind = 14
    }

    /**
     * Sets kind 15, whose branch casts the getterNotNull result to Int?. Kind 1 calls the same
     * getter but casts the result to GetterResult?.
     */
    constructor(getter: NotNullGetter) : super(
        1,
        getter,
        NotNullGetter::class.java,
        "getterNotNull",
        "getterNotNull(Ljava/lang/Object;)Ljava/lang/Object;",
        0
    ) {
        kind = 15
    }

    /**
     * Kind 19 has no branch of its own, so it reaches the else branch, which returns the Boolean
     * from retainsLocalWatchedEpisode.
     */
    constructor(store: WatchHistoryStore) : super(
        1,
        store,
        WatchHistoryStore::class.java,
        "retainsLocalWatchedEpisode",
        "retainsLocalWatchedEpisode(Lcom/sysalin/tv/domain/model/WatchedItem;)Z",
        0
    ) {
        kind = 19
    }

    /**
     * With kind 13, invoke converts the argument with toInt before calling getString, so a Double
     * such as 5.9 looks up id 5.
     */
    constructor(context: Context) : super(
        1,
        context,
        Context::class.java,
        "getString",
        "getString(I)Ljava/lang/String;",
        0
    ) {
        kind = 13
    }

    /**
     * The metadata depends on the kind: 8 names LibraryViewModel.onCloudSearchQueryChange, 18
     * names WatchHistoryStore.retainsLocalProgress, and every other value names
     * PendingChangeHandler.onInstallUrlChange. this.kind keeps the value that was passed in.
     */
    constructor(receiver: Any?, kind: Int) : super(
        1,
        receiver,
        when (kind) {
            8 -> LibraryViewModel::class.java
            18 -> WatchHistoryStore::class.java
            else -> PendingChangeHandler::class.java
        },
        when (kind) {
            8 -> "onCloudSearchQueryChange"
            18 -> "retainsLocalProgress"
            else -> "onInstallUrlChange"
        },
        when (kind) {
            8 -> "onCloudSearchQueryChange(Ljava/lang/String;)V"
            18 -> "retainsLocalProgress(Ljava/lang/String;)Z"
            else -> "onInstallUrlChange(Ljava/lang/String;)V"
        },
        0
    ) {
        this.kind = kind
    }

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            18 -> {
                (this.receiver as WatchHistoryStore).retainsLocalProgress(p1 as String)
            }

            // Returns Unit at once. The save itself runs later in ToggleSaveTask, which captures
            // the flag and is launched from t15.C(receiver).
            17 -> {
                val enabled = p1 as Boolean
                val receiver = this.receiver as ToggleViewModel
                t15.C(receiver).launch(block = ToggleSaveTask(receiver, enabled, null, 1))
                Unit
            }

            // ref is local and is handed only to FlagSettingBlock. refresh therefore runs only if
            // ref.element is already true when observer.d returns.
            16 -> {
                val function = p1 as Function0<*>
                val receiver = this.receiver as ObservingNode
                val ref = Ref.BooleanRef()
                receiver.observer.d(function, receiver.onChanged, FlagSettingBlock(ref, function, 3))
                if (ref.element) {
                    receiver.refresh()
                }
                Unit
            }

            15 -> {
                (this.receiver as NotNullGetter).getterNotNull(p1) as Int?
            }

            14 -> {
                // A WeakReference does not keep the view from being collected, and a null argument
                // clears the stored reference.
                val view = p1 as SubtitleView?
                val subtitleState = (this.receiver as PlayerUiState2).subtitleState
                val parserFactory = SubtitleRenderer.parserFactory
                subtitleState.subtitleViewRef = if (view != null) WeakReference(view) else null
                // The condition reduces to three checks: the view is non-null, there is an active
                // track, and there is at least one cue. For example, passing null only clears the
                // reference and never renders.
                if ((view != null || subtitleState.activeTrack == null) && subtitleState.activeTrack != null &&
                    !(subtitleState.cues as Collection<*>).isEmpty()
                ) {
                    SubtitleRenderer.render(subtitleState)
                }
                Unit
            }

            13 -> {
                (this.receiver as Context).getString((p1 as Number).toInt())
            }

            // Kinds 12, 11 and 10 each change one listForm field. The loop reads the state, builds
            // a copy and writes it only if the flow still holds the value it read. If another
            // writer got in first, compareAndSet fails and the copy is rebuilt from the newer
            // state.
            12 -> {
                val privacy = p1 as TraktListPrivacy
                val receiver = this.receiver as LibraryViewModel
                val q: MutableStateFlow<Any?> = receiver.mutableState
                // The outer loop always exits after one pass, so only the inner do-while retries.
                while (true) {
                    var sjValue: Any?
                    var jjCopy: LibraryUiState
                    do {
                        sjValue = q.value
                        jjCopy = sjValue as LibraryUiState
                        val form = jjCopy.listForm
                        // With no form, the copy is the value that was read, so compareAndSet
                        // writes the same state back and nothing changes.
                        if (form != null) {
                            jjCopy = jjCopy.copy(listForm = form.copy(privacy = privacy))
                        }
                    } while (!q.compareAndSet(sjValue, jjCopy))
                    break
                }
                Unit
            }

            11 -> {
                val name = p1 as String
                val receiver = this.receiver as LibraryViewModel
                val q: MutableStateFlow<Any?> = receiver.mutableState
                while (true) {
                    var sjValue: Any?
                    var jjCopy: LibraryUiState
                    do {
                        sjValue = q.value
                        jjCopy = sjValue as LibraryUiState
                        val form = jjCopy.listForm
                        if (form != null) {
                            jjCopy = jjCopy.copy(listForm = form.copy(name = name))
                        }
                    } while (!q.compareAndSet(sjValue, jjCopy))
                    break
                }
                Unit
            }

            10 -> {
                val description = p1 as String
                val receiver = this.receiver as LibraryViewModel
                val q: MutableStateFlow<Any?> = receiver.mutableState
                while (true) {
                    var sjValue: Any?
                    var jjCopy: LibraryUiState
                    do {
                        sjValue = q.value
                        jjCopy = sjValue as LibraryUiState
                        val form = jjCopy.listForm
                        if (form != null) {
                            jjCopy = jjCopy.copy(listForm = form.copy(description = description))
                        }
                    } while (!q.compareAndSet(sjValue, jjCopy))
                    break
                }
                Unit
            }

            // Unlike kinds 10 to 12, kind 9 sets listKey even when listForm is null.
            9 -> {
                val key = p1 as String
                val receiver = this.receiver as LibraryViewModel
                val q: MutableStateFlow<Any?> = receiver.mutableState
                while (true) {
                    var sjValue: Any?
                    var jjCopy: LibraryUiState
                    do {
                        sjValue = q.value
                        jjCopy = sjValue as LibraryUiState
                        jjCopy = jjCopy.copy(listKey = key)
                    } while (!q.compareAndSet(sjValue, jjCopy))
                    break
                }
                Unit
            }

            // Kind 8 does not go through onCloudSearchQueryChange. It stores the query and runs
            // applySearchFilter inside the retry loop, so each retry filters the latest state.
            8 -> {
                val query = p1 as String
                val receiver = this.receiver as LibraryViewModel
                val q: MutableStateFlow<Any?> = receiver.mutableState
                while (true) {
                    var sjValue: Any?
                    var jjCopy: LibraryUiState
                    do {
                        sjValue = q.value
                        jjCopy = sjValue as LibraryUiState
                        jjCopy = receiver.applySearchFilter(jjCopy.copy(searchQuery = query))
                    } while (!q.compareAndSet(sjValue, jjCopy))
                    break
                }
                Unit
            }

            // Kinds 7 and 5 make the same click call. Kinds 6 and 4 make the same selectIndex
            // call, with the argument truncated by toInt.
            7 -> {
                (this.receiver as CatalogViewModel).onItemClick(p1 as MetaPreview)
                Unit
            }

            6 -> {
                (this.receiver as CatalogViewModel).selectIndex((p1 as Number).toInt())
                Unit
            }

            5 -> {
                (this.receiver as CatalogViewModel).onItemClick(p1 as MetaPreview)
                Unit
            }

            4 -> {
                (this.receiver as CatalogViewModel).selectIndex((p1 as Number).toInt())
                Unit
            }

            // Kind 3 skips an id that is already loaded, loading or failed, and also the id it
            // last requested. For example, two calls in a row for A launch one job, and a later
            // call for B cancels A's job and starts B's.
            3 -> {
                val item = p1 as MetaPreview
                val receiver = this.receiver as CatalogViewModel
                if (!receiver.loadedIds.contains(item.id)) {
                    val contains: Boolean = receiver.loadingIds.contains(item.id)
                    if (!contains && !receiver.failedIds.contains(item.id) && receiver.lastRequestedId != item.id) {
                        val id: String = item.id
                        // The id is recorded before the launch, so a repeat call for the same id
                        // is stopped by the check above.
                        receiver.lastRequestedId = id
                        val job = receiver.loadJob
                        if (job != null) {
                            job.cancel()
                        }
                        // The job is kept in loadJob so that the next new id can cancel it.
                        receiver.loadJob = t15.C(receiver).launch(
                            Dispatchers.IO,
                            block = PreviewLoadTask(receiver, item, null)
                        )
                    }
                }
                Unit
            }

            // Kinds 2 and 0 both pass the string to onInstallUrlChange.
            2 -> {
                val event = p1 as String
                (this.receiver as PendingChangeHandler).onInstallUrlChange(event)
                Unit
            }

            1 -> {
                (this.receiver as NotNullGetter).getterNotNull(p1) as GetterResult?
            }

            0 -> {
                val event = p1 as String
                (this.receiver as PendingChangeHandler).onInstallUrlChange(event)
                Unit
            }

            else -> (this.receiver as WatchHistoryStore).retainsLocalWatchedEpisode(p1 as WatchedItem)
        }
    }
}
