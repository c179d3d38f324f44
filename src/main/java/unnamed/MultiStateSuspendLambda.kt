/*
 * Runs one of many small suspend bodies chosen by caseId, using the captured values first and
 * second, the call argument arg, and for some cases a captured index. Most cases cast first and
 * second to the types that case expects and forward them to one collaborator call, such as a
 * settings store write, an API request, a focus request or a profile switch. Its return value is
 * Unit for most cases, or a result produced by the case itself. Any caseId without its own branch
 * falls into the final branch, which fetches and converts Trakt lists.
 */
package unnamed

import com.sysalin.tv.data.remote.api.TmdbCompanySearchResponse
import com.sysalin.tv.data.remote.dto.trakt.TraktProminentListDto
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.SettingsUiStyle
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.domain.model.mergeCatalogPage
import coil3.request.ImageRequest
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

// Suspend block shared by several call sites: caseId picks the body, first and second hold what it captured.
class MultiStateSuspendLambda(private val caseId: Int, var first: Any?, val second: Any?) : suspend (Any?) -> Any? {

	// Captured position used by cases 2, 6, 24 and 25.
	private var index: Int = 0

	/**
	 * Leaves first null, so only cases that read second or arg fit this form.
	 */
	constructor(caseId: Int, second: Any?) : this(caseId, null, second)

	/**
	 * Fixes caseId at 29, which no numbered branch matches, so invoke always reaches the final
	 * list-fetch branch.
	 */
	constructor(fetcher: TraktListFetcher, block: suspend () -> Any?) : this(29, fetcher, block)

	/**
	 * Leaves first null and stores index; only cases that read index or second fit this form.
	 */
	constructor(second: Any?, index: Int, caseId: Int) : this(caseId, null, second) {
		this.index = index
	}

	override suspend fun invoke(arg: Any?): Any? = when (caseId) {
		
		// Shows a notice for 3000 ms, then clears it by setting the state back to null.
		0 -> {
			val notice = arg as PartyNotice
			val noticeState = second as ValueState<Any?>
			noticeState.value = notice
			delay(3000)
			noticeState.value = null
			Unit
		}
		
		1 -> {
			val viewModel = first as PlayerViewModel
			val noticeState = second as ValueState<Any?>
			// collectLatest cancels the running case-0 body when a newer notice arrives, so the
			// old timer never clears the newer notice.
			viewModel.party.playbackEventFlow.collectLatest { notice ->
				MultiStateSuspendLambda(0, noticeState).invoke(notice)
			}
			Unit
		}
		
		2 -> {
			val list = second as List<*>
			// runCatching swallows an out-of-range index or a failed focus request, so focusing is
			// best effort.
			runCatching { (list.get(index) as FocusTarget).requestFocus() }
			Unit
		}
		
		3 -> {
			val viewModel = first as PlayerViewModel2
			val items = second as List<*>
			viewModel.trackLoader.load(items)
		}
		
		4 -> {
			val tg = first as ScraperGroup
			val ref = second as ScraperInfo
			tg.pluginManager.toggleScraper(ref.id, true)
			Unit
		}
		
		5 -> {
			val holder = first as MetaLoader
			val target = second as PostPlayRecommendation
			val service = holder.service
			val id = target.id
			val types = target.types
			val limit = target.limit
			val type = target.type
			withContext(Dispatchers.IO, MetaFetchTask(true, id, types, limit, type, service))
		}
		
		6 -> {
			val holder = arg as FlowHolder
			val state = second as ProfileListStore
			// Decodes the stored profile list, filters it with an IndexPredicate built from index,
			// and writes the list back.
			val list = ProfileListStore.parseProfiles(state, holder.get(state.profilesKey)).toMutableList()
			list.removeAll(IndexPredicate(index, 1))
			holder.set(state.profilesKey, ProfileListStore.serializeProfiles(state, list))
			val selectedKey = state.selectedKey
			// A missing selection counts as 1, so removing index 1 with nothing stored still
			// writes 1; removing index 3 while 3 is selected also resets the selection to 1.
			val selected = holder.get(selectedKey) as Int?
			if ((selected ?: 1) == index) {
				holder.set(selectedKey, 1)
			}
			Unit
		}
		
		7 -> {
			val orch = first as ProfileSwitchController
			val profile = second as UserProfile
			// The finally block clears isSwitching even when selection, resync or refresh throws
			// or is cancelled.
			orch.isSwitching.value = true
			try {
				orch.profileManager.selectProfile(profile)
				orch.syncManager.resync()
				orch.refreshProfiles()
			} finally {
				orch.isSwitching.value = false
			}
			Unit
		}
		
		8 -> {
            val queue = first as ItemRequestQueue
            queue.enqueue(second as ImageRequest)
        }
		
		9 -> {
			val key = first as String
			val handler = second as IntProvider
			GlobalEvents.events.collect(CollectorDispatcher(key, handler, 10))
		}
		
		10 -> {
			val catalog = second as CatalogRowHolder2
			val flow = catalog.row
			val next = catalog.loadRow(FetchStep(7, catalog))
			flow.value = next
			// isEmpty becomes true only when loadRow produced null.
			catalog.isEmpty.value = flow.value == null
			Unit
		}
		
		
		11 ->	{
			val catalog = first as CatalogRowHolder2
			val delta = second as CatalogRow
			val result = catalog.loadRow(YieldStep(11, catalog, delta)) as CatalogRow?
			val flow = catalog.row
			// Compare-and-set loop: if another writer changes the row between the read and the
			// write, the merge is computed again from the new value.
			while (true) {
				val current = flow.value
				val merged = current as CatalogRow?
				val next = if (merged == null) {
					null as CatalogRow?
				} else {
					val page = if (result == null) {
						null as CatalogRow?
					} else {
						merged.mergeCatalogPage(result)
					}
					page?.copy(isLoading = false) ?: merged.copy(isLoading = false, hasMore = false)
				}
				if (flow.compareAndSet(current, next)) {
					break
				}
			}
            Unit
		}
		
		12 -> {
			val state = first as ServerPlaybackSession
			val provider = state.provider as MediaServerApi
			val session = state.session
			val playback = state.playback
			val event = second as ServerPlaybackEvent
			// Ordinal 0 posts to the start path, ordinal 4 to the stop path, and any other ordinal
			// to the progress path.
			val path = when (event.type.ordinal) {
				0 -> "/Sessions/Playing"
				4 -> "/Sessions/Playing/Stopped"
				else -> "/Sessions/Playing/Progress"
			}
			val itemId = playback.media.item.id
			val mediaSourceId = playback.mediaSourceId
			val playSessionId = playback.playSessionId
			// Negative positions are clamped to 0 before scaling, so 1500 ms becomes 15,000,000
			// ticks.
			val ticks = event.positionMs.coerceAtLeast(0L) * 10000L
			val isPaused = event.isPaused
			val playMethod = playback.request.playMethod
			val type = event.type.ordinal
			// Ordinal 1 maps to TimeUpdate, 2 to Pause and 3 to Unpause. Ordinals 0 and 4 send a
			// null event name.
			val eventName = if (type != 1) {
				if (type != 2) {
					if (type != 3) {
						null
					} else {
						"Unpause"
					}
				} else {
					"Pause"
				}
			} else {
				"TimeUpdate"
			}
			val payload = PlaybackProgressPayload(itemId, mediaSourceId, playSessionId, ticks, isPaused, playMethod, eventName)
			HttpRequester.request(provider.client, "POST", provider.baseUrl(session), path, session.accessToken, null,
				Json.encodeToString(PlaybackProgressPayload.serializer(), payload))
			Unit
		}
		
		13 -> {
			val tr = first as PlaybackTracker
            // prepare runs before the interval setting and session id are read.
            tr.prepare()
			val intervalSeconds = (tr.settings.intervalSeconds.value as Number).toInt()
			val s = tr.sessionId
			val scheduler = tr.scheduler
			val reason = second as InvalidationReason
            scheduler.start(s, PlaybackSessionJob(tr, intervalSeconds, s, reason), PlaybackSessionJob(tr, intervalSeconds, s))
            Unit
		}
		
		14 -> {
			val handler = second as ContentChecker
			val flow = handler.streamBadgeSettingsDataStore.state
			// Takes only the current settings value instead of collecting. The result is true when
			// any badge rule matches.
			val latest = flow.first()
			handler.matching(latest.payload.badgeRules).isNotEmpty()
		}
		
		15 -> {
			// Waits for the next frame before scrolling the carousel back to the first item.
			FrameClocks.frameClockOf(coroutineContext).withFrameNanos(FrameCallback(18))
			val holder = first as CarouselState2
			val items = second as List<*>
			holder.scrollToItem(0)
			Unit
		}
		
		16 -> {
			val holder = first as SearchCoordinator
			val handler = second as ActionHandler
			holder.mutate(RunPriority.Default, ActionTask(holder, handler))
			Unit
		}
		
		17 -> {
			val holder = first as ThemeViewModel
            val appFont = second as AppFont
            holder.themeDataStore.setSelectedFont(appFont)

            Unit
		}
		
		18 -> {
			val vm = first as ThemeViewModel
            val uiStyle = second as SettingsUiStyle
			vm.themeDataStore.setSelectedUiStyle(uiStyle)
            Unit
		}
		
		19 -> {
			val query = first as String
			// A blank query returns an empty list without calling the API. The API receives the
			// trimmed query.
			if (query.isBlank()) {
				emptyList<Any>()
			} else {
				val suggestions = second as CompanySearchSource
				val apiResponse = suggestions.tmdbApi.searchCompanies("", query.trim())
				val body = apiResponse.body as TmdbCompanySearchResponse?
				body?.results ?: emptyList()
			}
		}
		
		20 -> {
			val holder = first as NullableMarker
			val reason = second as InvalidationReason
			try {
				holder.sync(reason)
				null
			} catch (checked: CancellationException) {
				throw checked
			} catch (fallback: Throwable) {
				ResultWrapper(holder.snapshot(), fallback)
			}
		}
		
		21 -> {
			val sources = first as FeatureHolder
            sources.librarySettings.setSourceMode(second as LibrarySourceMode)
            Unit
		}

		22 -> {
			val holder = first as FeatureHolder
			val prefs = holder.playbackPrefs
			val eventData = second as ContentRef?
            editPreferences(prefs.dataStore, SuspendStepLambda(19, prefs, eventData, null))

			val tracker = holder.tracker
			val requested = second as ContentRef?
			if (requested != null) {
				ContentRefStore.current = requested
			}
			val intervalSeconds = (tracker.settings.intervalSeconds.value as Number).toInt()
			val s = tracker.sessionId
            tracker.scope.launch(block = PlaybackRestartJob(tracker, intervalSeconds, s))

			Unit
		}

		23 -> {
			val holder = first as FeatureHolder
            holder.librarySettings.setItemSource(second as LibrarySource)
            Unit
		}

		24 -> {
			val editor = arg as FlowHolder
			val ctx = second as TrailerSettingsDataStore
			// Stores the captured index itself as the new setting value.
			editor.set(ctx.delaySecondsKey, index)
			Unit
		}

		25 -> {
			val editor = arg as FlowHolder
			val source = second as TraktSettingsDataStore
			// As in case 24, the captured index is the value written.
			editor.set(source.continueWatchingWindowKey, index)
			Unit
		}

		26 -> {
			val userId = arg as String
			val holder = second as TraktAuthService
			val api = holder.traktApi
			api.getUserSettings(userId)
		}

		27 -> {
			val userId = arg as String
			val config = second as TraktListSource
			val userConfig = config.traktApi
			userConfig.getUserLists(userId, "me")
		}

		28 -> {
			val repository = first as ListRepository
            val slug = second as String
            repository.syncList(slug)
            Unit
		}

		else -> {
			val holder = first as TraktListFetcher
			@Suppress("UNCHECKED_CAST")
			val request = second as suspend () -> Any?
			val response = holder.execute(request)
			val apiResponse = response as ApiResponse
			if (apiResponse.raw.isSuccessful) {
				@Suppress("UNCHECKED_CAST")
				val dtos = apiResponse.body as List<TraktProminentListDto>?
				val listItems = dtos ?: emptyList()
				val listsItems = arrayListOf<TraktListItem>()
				for (dto in listItems) {
					val summary = dto.list
					// Entries without a list summary, or whose conversion returns null, are
					// skipped, so the result can be shorter than the response.
					val converted = if (summary == null) null else holder.toListItem(summary, dto.likeCount)
					if (converted != null) {
						listsItems.add(converted)
					}
				}
				listsItems
			} else {
				throw IllegalStateException(holder.formatError(apiResponse.raw.code, holder.getString(2131821233)).toString())
			}
		}
	}
}
