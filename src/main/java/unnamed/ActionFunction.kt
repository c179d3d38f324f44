/*
 * Wraps one action of a view model, repository or similar object as a zero-argument Kotlin
 * function reference, so UI code can hold it as a callback. One of the secondary constructors or
 * the general one sets the receiver and reflective name metadata, and invoke casts the receiver to
 * the type its integer kind expects before running that action. Several kinds change a
 * MutableStateFlow with update or start work in the receiver's view model scope, and they return
 * Unit instead of a value. The kinds that open a phone setup page start a local config server and
 * publish its address and QR code in the screen state.
 */
package unnamed

import com.sysalin.tv.R
import com.sysalin.tv.core.server.CustomPosterConfigServer
import com.sysalin.tv.core.server.DeviceIpAddress
import com.sysalin.tv.core.server.StreamBadgeConfigServer
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Bound function reference to a screen or view model action; [kind] selects the action run by [invoke].
 */
class ActionFunction : FunctionReferenceImpl, () -> Any? {
    /**
     * Selects the branch taken in invoke; the name and signature passed to the superclass are
     * metadata only and play no part in that dispatch.
     */
    val kind: Int

    /**
     * General form that passes every reflection field straight to FunctionReferenceImpl; the
     * caller must pair kind with a receiver of the type invoke casts to, or the cast throws
     * ClassCastException.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int,
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    /**
     * Used for the poster-list removal actions; homeActionName(10) gives
     * "confirmPosterListPickerRemoval", so the signature becomes that name followed by
     * "(Lcom/sysalin/tv/ui/screens/home/HomeViewModel;)V".
     */
    constructor(model: HomeViewModel, kind: Int) : super(
        0,
        model,
        HomePosterListPicker::class.java,
        homeActionName(kind),
        homeActionName(kind) + "(Lcom/sysalin/tv/ui/screens/home/HomeViewModel;)V",
        1,
    ) {
        this.kind = kind
    }

    /**
     * Names the library list-editor actions; for example kind 22 yields the name "onSubmitEditor"
     * and the signature "onSubmitEditor()V".
     */
    constructor(model: LibraryViewModel, kind: Int) : super(
        0,
        model,
        LibraryViewModel::class.java,
        editorActionName(kind),
        editorActionName(kind) + "()V",
        0,
    ) {
        this.kind = kind
    }

    /**
     * Accepts any receiver but labels it with LibraryViewModel metadata; invoke still casts to
     * whatever its kind requires.
     */
    constructor(receiver: Any, kind: Int) : super(
        0,
        receiver,
        LibraryViewModel::class.java,
        libraryActionName(kind),
        libraryActionName(kind) + "()V",
        0,
    ) {
        this.kind = kind
    }

    /**
     * Returns whatever the chosen action returns; branches that only launch coroutines end in
     * Unit, so callers get no result from that background work.
     */
    override fun invoke(): Any? {
        return when (kind) {
            // Kinds 0 to 2 and 6 to 8 run the same three repository calls, so two kind values can
            // name each action.
            0 -> (receiver as AddonCollectionRepository).syncCollections()
            1 -> (receiver as AddonCollectionRepository).clearCollections()
            2 -> (receiver as AddonCollectionRepository).reloadCollections()
            // Kinds 3 and 5 run the same static wait on the source.
            3 -> GrantSource.awaitFrame(receiver as GrantSource)
            4 -> {
                val source = receiver as GrantSource
                // Returns the cached frameSource when one exists, so the buffers are allocated
                // once per source and later calls reuse them.
                source.frameSource ?: run {
                    // Waits at most one second for the source to become ready; on timeout it
                    // reports status 0 and still builds the buffers from the current width, height
                    // and buffer count.
                    if (!source.readyLatch.await(1, TimeUnit.SECONDS)) {
                        source.updateStatus(0)
                    }
                    val w = source.width
                    val h = source.height
                    val n = source.bufferCount
                    // Each buffer gets a direct native-order ByteBuffer of width times height
                    // bytes, for example 1920 by 1080 gives 2,073,600 bytes, plus a second direct
                    // buffer of fixed size.
                    val buffers = Array(n) { i ->
                        RenderBuffer(
                            i,
                            ByteBuffer.allocateDirect(w * h)
                                .order(ByteOrder.nativeOrder()),
                            ByteBuffer.allocateDirect(3145728)
                                .order(ByteOrder.nativeOrder()),
                            RenderResult(),
                        )
                    }
                    // Stores the new source on the receiver before returning it, which is what
                    // lets the cache check above succeed next time.
                    RenderFrameSource(buffers, w, h).also { source.frameSource = it }
                }
            }

            5 -> GrantSource.awaitFrame(receiver as GrantSource)
            6 -> (receiver as AddonCollectionRepository).syncCollections()
            7 -> (receiver as AddonCollectionRepository).clearCollections()
            8 -> (receiver as AddonCollectionRepository).reloadCollections()
            9 -> (receiver as HazeScope).refresh()

            10 -> {
                val model = receiver as HomeViewModel
                // Skips the request while a removal is in progress, so a repeated confirm cannot
                // start a second membership update.
                if (!model.uiState.value.posterListRemovalInProgress) {
                    val entry = model.pendingLibraryEntry
                    val changes = model.pendingMembershipChanges
                    // Both the pending entry and its membership changes must have been set
                    // beforehand, and at least one target key must be selected; otherwise nothing
                    // happens.
                    if (entry != null && changes != null) {
                        val targetKeys = model.uiState.value.posterListRemovalKeys
                        if (targetKeys.isNotEmpty()) {
                            ViewModelScopes.scopeOf(model).launch {
                                model.libraryRepository.updateMemberships(entry, changes, targetKeys)
                            }
                        }
                    }
                }
                // The branch yields Unit whether or not the coroutine was launched.
                Unit
            }

            11 -> {
                val model = receiver as HomeViewModel
                // Clearing the pending changes makes a later confirm (kind 10) a no-op until new
                // changes are staged.
                model.pendingMembershipChanges = null
                model.uiState.update { it.copy(posterListRemovalKeys = emptyList()) }
            }

            12 -> {
                val model = receiver as HomeSettingsViewModel
                val detailState = model.detailState
                val host = model.context
                val ipAddress = DeviceIpAddress.get(host)
                // Without a device IP address no reachable URL can be built, so the dialog only
                // shows the no-IP error.
                if (ipAddress == null) {
                    detailState.update { it.copy(error = host.getString(R.string.poster_config_qr_no_ip)) }
                } else {
                    // Stops and forgets any earlier server first so at most one poster config
                    // server is held by the model.
                    model.customPosterConfigServer?.stop()
                    model.customPosterConfigServer = null
                    // Patch and reset requests from the web page write the stored preferences and
                    // answer with the resulting snapshot in web form.
                    val server = CustomPosterConfigServer.startOnAvailablePort(
                        apply = { patch ->
                            val snapshot =
                                PosterStorePreferences.applyPatch(model.context, patch)
                            PosterStorePreferences.toWebConfig(snapshot)
                        },
                        resetAll = {
                            val snapshot = PosterStorePreferences.resetAll(model.context)
                            PosterStorePreferences.toWebConfig(snapshot)
                        },
                        context = model.context,
                    )
                    // Stored even when null, so after a failed start the model holds no stale
                    // server.
                    model.customPosterConfigServer = server
                    if (server == null) {
                        detailState.update { it.copy(error = host.getString(R.string.poster_config_server_failed)) }
                    } else {
                        // Joins the device IP and the port the server actually bound, since it
                        // picks an available port rather than a fixed one.
                        val url = "http://$ipAddress:${server.listeningPort}"
                        // Showing the dialog clears any earlier error and supplies a 512-size QR
                        // code of the same URL shown as text.
                        detailState.update {
                            it.copy(
                                isShowing = true,
                                qrBitmap = Alignments.createQrBitmap(512, 4, url),
                                error = null,
                                displayUrl = url,
                            )
                        }
                    }
                }
            }

            13 -> {
                val model = receiver as HomeSettingsViewModel
                val catalogState = model.catalogState
                val host = model.context
                val ipAddress = DeviceIpAddress.get(host)
                if (ipAddress == null) {
                    catalogState.update { it.copy(error = host.getString(R.string.poster_config_qr_no_ip)) }
                } else {
                    // Same stop-then-start sequence as the poster server, for the stream badge
                    // server held in a separate field.
                    model.streamBadgeConfigServer?.stop()
                    model.streamBadgeConfigServer = null
                    // The fourth callback lets the same page also patch catalog verification
                    // settings, which have no reset callback here.
                    val server = StreamBadgeConfigServer.startOnAvailablePort(
                        { patch ->
                            val snapshot = StreamBadgePreferences.applyPatch(model.context, patch)
                            StreamBadgePreferences.toWebConfig(snapshot)
                        },
                        {
                            val snapshot = StreamBadgePreferences.resetAll(model.context)
                            StreamBadgePreferences.toWebConfig(snapshot)
                        },
                        model.context,
                        { patch ->
                            val snapshot = CatalogVerificationSettingsPreferences.applyPatch(model.context, patch)
                            CatalogVerificationSettingsPreferences.toWebConfig(snapshot)
                        },
                    )
                    model.streamBadgeConfigServer = server
                    if (server == null) {
                        catalogState.update { it.copy(error = host.getString(R.string.poster_config_server_failed)) }
                    } else {
                        val url = "http://$ipAddress:${server.listeningPort}"
                        catalogState.update {
                            it.copy(
                                isShowing = true,
                                qrBitmap = Alignments.createQrBitmap(512, 4, url),
                                displayUrl = url,
                                error = null,
                            )
                        }
                    }
                }
            }

            // Refreshes directly, without the isRefreshing guard that kind 16 applies.
            14 -> (receiver as LibraryViewModel).refreshCloudLibrary()
            15 -> {
                val model = receiver as LibraryViewModel
                val state = model.uiState.value
                // Opens list management only for a signed-in account that may manage lists.
                if (state.activeAccount != null && state.canManageLists) {
                    // Records the active profile and source mode so later editor actions can check
                    // they still belong to this request.
                    val request = ActiveRequest(model.profileManager.activeProfileId.value, state.sourceMode)
                    model.activeRequest = request
                    model.uiState.update {
                        it.copy(
                            showManageLists = true,
                            selectedListKey = it.selectedListKey ?: it.listTabs.firstOrNull { tab ->
                                tab.type == LibraryListTab.Type.PERSONAL
                            }?.key,
                        )
                    }
                }
                Unit
            }

            16 -> {
                val model = receiver as LibraryViewModel
                // Ignores the request while a refresh is running, so refreshes do not overlap.
                if (!model.uiState.value.isRefreshing) {
                    ViewModelScopes.scopeOf(model).launch {
                        model.refreshCloudLibrary()
                    }
                }
                Unit
            }

            17 -> {
                val model = receiver as LibraryViewModel
                // Opens the empty create form only when isCurrentRequest accepts the request
                // stored by kind 15.
                if (model.isCurrentRequest(model.activeRequest)) {
                    model.uiState.update {
                        it.copy(
                            manageListsError = null,
                            listEditor = ListEditorState(
                                mode = ListEditorMode.CREATE,
                                listKey = null,
                                title = "",
                                description = "",
                                privacy = LibraryListPrivacy.PRIVATE,
                            ),
                        )
                    }
                }
                Unit
            }

            18 -> {
                val model = receiver as LibraryViewModel
                if (model.isCurrentRequest(model.activeRequest)) {
                    val list = model.selectedListTab()
                    // Needs a selected list; its missing description becomes an empty string and
                    // missing privacy falls back to PRIVATE.
                    if (list != null) {
                        model.uiState.update {
                            it.copy(
                                manageListsError = null,
                                listEditor = ListEditorState(
                                    mode = ListEditorMode.EDIT,
                                    listKey = list.key,
                                    title = list.title,
                                    description = list.description.orEmpty(),
                                    privacy = list.privacy ?: LibraryListPrivacy.PRIVATE,
                                ),
                            )
                        }
                    }
                }
                Unit
            }

            // Kinds 19 and 20 move the selected tab one step forward or back.
            19 -> (receiver as LibraryViewModel).moveListTab(forward = true)
            20 -> (receiver as LibraryViewModel).moveListTab(forward = false)
            21 -> (receiver as LibraryViewModel).onCloseManageLists()
            22 -> {
                val model = receiver as LibraryViewModel
                // Does nothing when no editor is open.
                model.uiState.value.listEditor?.let { editor ->
                    val trimmedTitle = editor.title.trim()
                    // A title of only spaces is rejected before any repository call; otherwise the
                    // trimmed title is used, so "  Movies " is saved as "Movies".
                    if (trimmedTitle.isBlank()) {
                        model.showError(model.context.getString(R.string.library_title_required))
                    } else {
                        // The first argument is the error message for the mode in use, create or
                        // save.
                        model.runWithRequest(
                            if (editor.mode == ListEditorMode.CREATE) {
                                R.string.library_create_error
                            } else {
                                R.string.library_save_error
                            },
                            2131822375,
                        ) {
                            // A description that is blank after trimming is sent as null, and in
                            // edit mode a missing list key is sent as an empty string.
                            if (editor.mode == ListEditorMode.CREATE) {
                                model.libraryRepository.createList(
                                    trimmedTitle,
                                    editor.description.trim().ifBlank { null },
                                    editor.privacy,
                                )
                            } else {
                                model.libraryRepository.updateList(
                                    editor.listKey.orEmpty(),
                                    trimmedTitle,
                                    editor.description.trim().ifBlank { null },
                                    editor.privacy,
                                )
                            }
                        }
                    }
                }
            }

            // Cancelling closes the editor and clears any list management error in one state
            // update.
            23 -> (receiver as LibraryViewModel).uiState.update { it.copy(manageListsError = null, listEditor = null) }

            24 -> {
                val model = receiver as UpdatePackage
                // Starts the install only when an update is known, and reads its download URL in
                // the view model scope.
                model.uiState.value.availableUpdate?.let { info ->
                    ViewModelScopes.scopeOf(model).launch {
                        model.installUpdateApk(info.downloadUrl)
                    }
                }
            }

            25 -> (receiver as UpdatePackage).checkForUpdate()
            26 -> (receiver as UpdatePackage).cancelDownload()
            27 -> (receiver as UpdatePackage).skipUpdate()
            28 -> (receiver as UpdatePackage).dismissDialog()
            else -> {
                // Every kind not matched above, including negative values, retries the update
                // download.
                val model = receiver as UpdatePackage
                // The snapshot is read before the flags are reset; the reset changes only failure
                // flags and the message, so the update info read from it is the same.
                val state = model.uiState.value
                // Clears the download and install failure flags and the message before the retry
                // starts.
                model.uiState.update {
                    it.copy(
                        downloadFailed = false,
                        installFailed = false,
                        errorMessage = null,
                    )
                }
                // Without an available update or download URL the flags are still cleared but no
                // download is started.
                state.availableUpdate?.downloadUrl?.let { url ->
                    ViewModelScopes.scopeOf(model).launch {
                        model.watchUpdateApkDownload(url)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Every kind other than 11 is labelled as the confirm action.
         */
        private fun homeActionName(kind: Int): String =
            if (kind == 11) "cancelPosterListPickerRemoval" else "confirmPosterListPickerRemoval"

        /**
         * Kinds not listed, such as 17, fall back to "onStartCreateList".
         */
        private fun editorActionName(kind: Int): String = when (kind) {
            18 -> "onStartEditList"
            19 -> "onMoveSelectedListUp"
            20 -> "onMoveSelectedListDown"
            21 -> "onCloseManageLists"
            22 -> "onSubmitEditor"
            23 -> "onCancelEditor"
            else -> "onStartCreateList"
        }

        /**
         * Kinds other than 15 and 16 are labelled "refreshCloudLibrary".
         */
        private fun libraryActionName(kind: Int): String = when (kind) {
            15 -> "onOpenManageLists"
            16 -> "onRefresh"
            else -> "refreshCloudLibrary"
        }
    }
}
