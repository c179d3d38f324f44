/*
 * Wraps a no-argument action on a view model as a function reference, so it can be passed as a ()
 * -> Any? callback. The constructors hand owner class, name and signature to FunctionReferenceImpl
 * for reflection, and they store kind. Only kind decides what invoke runs. Invoke casts the
 * receiver to the type that kind expects, then either calls a view-model method or runs the action
 * inline. Inline actions update state flows or launch coroutines in viewModelScope, and invoke
 * returns Unit without waiting for them.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.sysalin.tv.core.server.DeviceIpAddress
import com.sysalin.tv.core.server.StreamBadgeConfigServer
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.TraktListPrivacy
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Bound reference to a no-argument action on its receiver; [kind] selects what [invoke] runs.
 */
class ReceiverActionFunction : FunctionReferenceImpl, Function0<Any?> {

    /**
     * Values 0 to 28 each have their own branch in invoke, and any other value falls to
     * dismissBanner.
     */
    @JvmField
    val kind: Int

    /**
     * Passes the metadata through unchanged, so it has no effect on which branch invoke takes.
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
     * Invoke handles these actions as kind 7 (confirm) and kind 8 (cancel). Flags is 1 here, while
     * the other constructors pass 0.
     */
    constructor(viewModel: HomeViewModel, kind: Int) : super(
        0,
        viewModel,
        PosterListPickerActions::class.java,
        if (kind == 8) "cancelPosterListPickerRemoval" else "confirmPosterListPickerRemoval",
        if (kind == 8) {
            "cancelPosterListPickerRemoval(Lcom/sysalin/tv/ui/screens/home/HomeViewModel;)V"
        } else {
            "confirmPosterListPickerRemoval(Lcom/sysalin/tv/ui/screens/home/HomeViewModel;)V"
        },
        1,
    ) {
        this.kind = kind
    }

    /**
     * Kind 29 is described as dismissBanner and every other kind as
     * installUpdateOrRequestPermission.
     */
    constructor(viewModel: ProgressViewModel, kind: Int) : super(
        0,
        viewModel,
        ProgressViewModel::class.java,
        if (kind == 29) "dismissBanner" else "installUpdateOrRequestPermission",
        if (kind == 29) "dismissBanner()V" else "installUpdateOrRequestPermission()V",
        0,
    ) {
        this.kind = kind
    }

    /**
     * Example: kind 4 gives confirmPendingChange()V on PendingChangeHandler, and kind 12 gives
     * onOpenManageLists()V on LibraryViewModel. Any unlisted kind, such as 0, gets stopQrMode()V
     * on PendingChangeHandler.
     */
    constructor(receiver: Any, kind: Int) : super(
        0,
        receiver,
        when (kind) {
            9 -> StreamBadgeConfigViewModel::class.java
            11, 12, 13 -> LibraryViewModel::class.java
            else -> PendingChangeHandler::class.java
        },
        when (kind) {
            1, 4 -> "confirmPendingChange"
            2, 5 -> "rejectPendingChange"
            9 -> "startStreamBadgeQrMode"
            11 -> "refreshCloudLibrary"
            12 -> "onOpenManageLists"
            13 -> "onRefresh"
            else -> "stopQrMode"
        },
        when (kind) {
            1, 4 -> "confirmPendingChange()V"
            2, 5 -> "rejectPendingChange()V"
            9 -> "startStreamBadgeQrMode()V"
            11 -> "refreshCloudLibrary()V"
            12 -> "onOpenManageLists()V"
            13 -> "onRefresh()V"
            else -> "stopQrMode()V"
        },
        0,
    ) {
        this.kind = kind
    }

    /**
     * The receiver is read once; a receiver of the wrong type for the kind throws
     * ClassCastException.
     */
    override fun invoke(): Any? {
        val r = receiver
        when (kind) {
            0 -> (r as PendingChangeHandler).stopQrMode()
            1 -> (r as PendingChangeHandler).confirmPendingChange()
            2 -> (r as PendingChangeHandler).rejectPendingChange()
            // Kinds 3 to 5 make the same three calls as kinds 0 to 2.
            3 -> (r as PendingChangeHandler).stopQrMode()
            4 -> (r as PendingChangeHandler).confirmPendingChange()
            5 -> (r as PendingChangeHandler).rejectPendingChange()
            6 -> (r as TrackingConnectionsViewModel)
                .applyPendingConnectionChange()
            7 -> { // confirmPosterListPickerRemoval
                val vm = r as HomeViewModel
                // Nothing happens while a save is running, when either pending value is null, or
                // when no lists are pending. Otherwise the save is launched and invoke returns
                // before it ends.
                if (!vm.uiState.value.isSaving) {
                    // Copying to locals lets the null checks smart-cast and gives the launched
                    // save the exact values that were checked.
                    val currentInput = vm.pendingEntryInput
                    val currentChanges = vm.pendingMembershipChanges
                    if (currentInput != null && currentChanges != null) {
                        val lists = vm.uiState.value.pendingPosterLists
                        if (lists.isNotEmpty()) {
                            vm.viewModelScope.launch {
                                vm.saveListMembership(currentInput, currentChanges, lists)
                            }
                        }
                    }
                }
            }
            8 -> { // cancelPosterListPickerRemoval
                val vm = r as HomeViewModel
                // Clears the pending changes and the shown lists, but leaves pendingEntryInput
                // set.
                vm.pendingMembershipChanges = null
                vm.uiState.update { it.copy(pendingPosterLists = emptyList()) }
            }
            9 -> { // startStreamBadgeQrMode
                val s = r as StreamBadgeConfigViewModel
                // Without a device IP no URL can be built, so only an error is set and no server
                // starts.
                val ip = DeviceIpAddress.get(s.context)
                if (ip == null) {
                    s.state.update { it.copy(error = s.context.getString(2131821935)) }
                } else {
                    // The old server is stopped and dropped before a new one starts, so it is not
                    // left listening.
                    s.server?.stop()
                    s.server = null
                    val newServer = StreamBadgeConfigServer.startOnAvailablePort(
                        s::onRequestAccepted,
                        s::onRequestFailed,
                        s.context,
                        s::onReady,
                    )
                    // The field is assigned even when the start fails, so a failed start leaves it
                    // null.
                    s.server = newServer
                    if (newServer == null) {
                        s.state.update { it.copy(error = s.context.getString(2131821937)) }
                    } else {
                        val url = "http://$ip:${newServer.listeningPort}"
                        s.state.update {
                            it.copy(
                                running = true,
                                url = url,
                                qrBitmap = qrBitmap(512, 4, url),
                                error = null,
                            )
                        }
                    }
                }
            }
            10 -> {
                val s = r as StreamBadgeConfigViewModel
                // Stops and drops the server and clears running, url and qrBitmap; any error is
                // left as it was.
                s.server?.stop()
                s.server = null
                s.state.update { it.copy(running = false, url = null, qrBitmap = null) }
            }
            11 -> (r as LibraryViewModel).refreshCloudLibrary()
            12 -> { // onOpenManageLists
                (r as LibraryViewModel)._uiState.update { state ->
                    if (state.sourceMode != LibrarySourceMode.TRAKT) {
                        state
                    } else {
                        // Keeps an existing filter key; only a null key falls back to the first
                        // PERSONAL tab's key, which can still be null.
                        val fallbackTab = state.selectedFilterKey
                            ?: state.tabs.firstOrNull { it.type == LibraryListTab.Type.PERSONAL }?.key
                        state.copy(
                            showListDialog = true,
                            selectedFilterKey = fallbackTab,
                        )
                    }
                }
            }
            13 -> { // onRefresh
                r as LibraryViewModel
                // The refresh is skipped while a load is in progress; otherwise it runs as a
                // coroutine in viewModelScope.
                if (!r._uiState.value.isLoading) {
                    r.viewModelScope.launch {
                        r.onRefreshInternal()
                    }
                }
            }
            14 -> {
                (r as LibraryViewModel)._uiState.update {
                    // Opens the editor in CREATE mode with an empty title and description and
                    // PRIVATE privacy, clearing any earlier error.
                    it.copy(
                        manageListsError = null,
                        editorState = ListEditorState(
                            mode = ListEditorMode.CREATE,
                            traktListId = null,
                            title = "",
                            description = "",
                            privacy = TraktListPrivacy.PRIVATE,
                        ),
                    )
                }
            }
            15 -> {
                r as LibraryViewModel
                // With no selected personal tab nothing changes; otherwise the editor opens in
                // EDIT mode, filled from the tab.
                r.getSelectedPersonalTab()?.let { tab ->
                    r._uiState.update {
                        // Privacy is matched to TraktListPrivacy by enum name, and valueOf throws
                        // if that name is missing; a null privacy becomes PRIVATE. A null
                        // description becomes an empty string.
                        it.copy(
                            manageListsError = null,
                            editorState = ListEditorState(
                                mode = ListEditorMode.EDIT,
                                traktListId = tab.traktListId?.toString(),
                                title = tab.title,
                                description = tab.description.orEmpty(),
                                privacy = tab.privacy?.let { TraktListPrivacy.valueOf(it.name) } ?: TraktListPrivacy.PRIVATE,
                            ),
                        )
                    }
                }
            }
            // The Boolean picks which of the two directions the selected personal tab moves.
            16 -> (r as LibraryViewModel).movePersonalListTab(true)
            17 -> (r as LibraryViewModel).movePersonalListTab(false)
            // Closes the list dialog and the editor together and clears the error.
            18 -> (r as LibraryViewModel)._uiState.update {
                it.copy(manageListsError = null, showListDialog = false, editorState = null)
            }
            19 -> {
                r as LibraryViewModel
                // With no editor open, invoke returns at once.
                val editor = r._uiState.value.editorState ?: return Unit
                // Example: "  Watch " is saved as "Watch", and the untrimmed editor state is
                // passed along with it.
                val trimmedTitle = editor.title.trim()
                // A title that is blank after trimming is never saved; the error asks for one.
                if (trimmedTitle.isBlank()) {
                    r.showError(r.appContext.getString(2131822279))
                    return Unit
                }
                // Validation runs before the saving check, so a blank title shows its error even
                // while a save is in progress.
                if (r._uiState.value.isSaving) return Unit
                r.viewModelScope.launch {
                    r.saveEditor(editor, trimmedTitle)
                }
            }
            // Closes only the editor, leaving the list dialog open.
            20 -> (r as LibraryViewModel)._uiState.update {
                it.copy(manageListsError = null, editorState = null)
            }
            21 -> {
                r as ProgressViewModel
                // A download starts only when the state holds an update; kind 27 does the same.
                r.uiState.value.update?.let { update ->
                    r.viewModelScope.launch {
                        r.downloadUpdate(update)
                    }
                }
            }
            22 -> (r as ProgressViewModel).installUpdateOrRequestPermission()
            23 -> (r as ProgressViewModel).dismissUnknownSourcesDialog()
            24 -> {
                val context = (r as ProgressViewModel).context
                // The activity starts only when openSettingsIntent returns an intent.
                openSettingsIntent(context)?.let { intent -> context.startActivity(intent) }
            }
            25 -> (r as ProgressViewModel).checkForUpdates()
            26 -> {
                r as ProgressViewModel
                val currentState = r.uiState.value
                // State is read before the reset, and the download flags are cleared even when
                // there is no update to download again.
                r.clearDownload()
                // Uses the update taken from the state read before clearDownload, not the state
                // after the reset.
                currentState.update?.let { update ->
                    r.viewModelScope.launch {
                        r.downloadUpdate(update)
                    }
                }
            }
            27 -> {
                r as ProgressViewModel
                r.uiState.value.update?.let { update ->
                    r.viewModelScope.launch {
                        r.downloadUpdate(update)
                    }
                }
            }
            28 -> (r as ProgressViewModel).installUpdateOrRequestPermission()
            else -> (r as ProgressViewModel).dismissBanner()
        }
        // Every branch ends here, or returns Unit early, to satisfy Function0<Any?>.
        return Unit
    }
}
