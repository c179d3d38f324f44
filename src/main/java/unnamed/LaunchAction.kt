/*
 * Bundles six captured values into one no-argument action; each constructor fixes kind and stores
 * its values in arg0 to arg5, and invoke casts them back and runs the matching branch. Slot
 * assignment differs per constructor, so a field's meaning depends on kind, and the casts in
 * invoke must match the constructor that set them. Branches read the state holders when invoke
 * runs, so they see the values current at that moment, not at construction.
 */
package unnamed

import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchAction : Function0<Any?> {
    /**
     * Set once by the constructor to a value from 0 to 4; any value outside 0 to 3 runs the last
     * branch.
     */
    val kind: Int
    val arg0: Any?
    val arg5: MutableStateHolder<*>
    val arg4: Any?
    val arg1: Any?
    val arg2: Any?
    val arg3: Any?

    constructor(
        dialogState: DialogController, confirmCallback: ConfirmCallback?,
        onChoosePartner: Function2<*, *, *>, onRejectInvite: Function0<*>,
        isLoading: MutableStateHolder<*>, t0: MutableStateHolder<*>,
    ) {
        kind = 0
        arg0 = dialogState
        arg1 = confirmCallback
        arg2 = onChoosePartner
        arg3 = onRejectInvite
        arg4 = isLoading
        arg5 = t0
    }

    constructor(
        getExistingJob: MutableStateHolder<*>, uiState: Map<*, *>, hasImages: Map<*, *>,
        onLoadImage: CountMap, scope: CoroutineScope, retainCounts: Map<*, *>,
    ) {
        kind = 1
        arg5 = getExistingJob
        arg0 = uiState
        arg1 = hasImages
        arg2 = onLoadImage
        arg3 = scope
        arg4 = retainCounts
    }

    constructor(
        modifier: CatalogItemRef, content: ContentState, onItemClick: Function3<*, *, *, *>,
        fold1: Function2<*, *, *>, textColor: MutableStateHolder<*>, shape: MutableStateHolder<*>,
    ) {
        kind = 2
        arg0 = modifier
        arg1 = content
        arg3 = onItemClick
        arg2 = fold1
        arg5 = textColor
        arg4 = shape
    }

    constructor(
        topFocusRequester: UserProfile, pinInput: MutableStateHolder<*>,
        pinVersions: StateHolder<*>, focusedPinsToProfileId: MutableStateHolder<*>,
        unpinRequestedProfileId: MutableStateHolder<*>, pinInputProfileId: MutableStateHolder<*>,
    ) {
        kind = 3
        arg0 = topFocusRequester
        arg5 = pinInput
        arg4 = pinVersions
        arg1 = focusedPinsToProfileId
        arg2 = unpinRequestedProfileId
        arg3 = pinInputProfileId
    }

    constructor(
        enumValues1: Function5<*, *, *, *, *, *>, selectedPoster: MutableStateHolder<*>,
        isSaving: MutableStateHolder<*>, message: MutableStateHolder<*>, selectedInfo: MutableStateHolder<*>,
        isUploading: MutableStateHolder<*>,
    ) {
        kind = 4
        arg0 = enumValues1
        arg5 = selectedPoster
        arg1 = isSaving
        arg2 = message
        arg3 = selectedInfo
        arg4 = isUploading
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val dialogState = arg0 as DialogController
                val confirmCallback = arg1 as ConfirmCallback?
                val onChoosePartner = arg2 as Function2<String?, Function0<*>, Any?>
                val onRejectInvite = arg3 as Function0<*>
                val isLoading = arg4 as StateHolder<*>
                val t0 = arg5

                // Nothing happens while loading is true; otherwise the dialog is reset, the
                // optional callback runs, and then the partner choice receives the current value
                // of t0 together with onRejectInvite.
                if (!(isLoading.value as Boolean)) {
                    DialogController.reset(dialogState)
                    if (confirmCallback != null) {
                        (confirmCallback as ConfirmCallbackImpl).execute()
                    }
                    onChoosePartner.invoke(t0.value as String?, onRejectInvite)
                }
            }
            1 -> {
                val uiState = arg0 as Map<String, CatalogSync>
                val hasImages = arg1 as MutableMap<String, Int>
                val onLoadImage = arg2 as CountMap
                val scope = arg3 as CoroutineScope
                val retainCounts = arg4 as Map<String, Any?>
                val getExistingJob = arg5

                // Without an addon id the action returns early; otherwise both counters for that
                // id are reset to 0 before a fetch coroutine is launched in scope with the id's
                // state, which is null when uiState has no entry for it.
                val addonId = getExistingJob.value as String? ?: return Unit
                val state = uiState[addonId]
                hasImages[addonId] = 0
                onLoadImage.put(addonId, 0)
                scope.launch(
                    block = LaunchFetch(state, retainCounts, addonId, null, 1) as suspend CoroutineScope.() -> Unit
                )
            }
            2 -> {
                val modifier = arg0 as CatalogItemRef
                val content = arg1 as ContentState
                val onItemClick = arg3 as Function3<String, Any?, Any?, Any?>
                val fold1 = arg2 as Function2<Any?, Any?, Any?>
                val shape = arg4 as MutableStateHolder<*>
                val textColor = arg5

                (textColor.value as Function0<*>).invoke()
                // Runs after the callback held in textColor; the preview callback held in shape is
                // invoked only when the item has a preview.
                val preview = modifier.metaPreview
                if (preview != null) (shape.value as Function1<MetaPreview, Any?>).invoke(preview)
                when (content) {
                    is ItemKindPlaceholder -> {
                        val id = content.itemId
                        // Ids starting with "__placeholder_" are ignored, so placeholder items
                        // never trigger the item click.
                        if (!id.startsWith("__placeholder_")) {
                            onItemClick.invoke(id, content.itemType, content.itemName)
                        }
                    }
                    is EmptyItemState -> {}
                    is CollectionFolder2 -> {
                        fold1.invoke(content.collectionId, content.folderId)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            3 -> {
                val topFocusRequester = arg0 as UserProfile
                val pinVersions = arg4 as StateHolder<*>
                val focusedPinsToProfileId = arg1 as MutableStateHolder<Any?>
                val unpinRequestedProfileId = arg2 as MutableStateHolder<Any?>
                val pinInputProfileId = arg3 as MutableStateHolder<Any?>
                val pinInput = arg5 as MutableStateHolder<Any?>

                // The pin input is cleared first. A profile whose id maps to true in pinVersions
                // clears focusedPinsToProfileId and sets unpinRequestedProfileId to a selection of
                // that profile. A missing id or any other value puts the profile into
                // pinInputProfileId instead.
                pinInput.value = null
                if ((pinVersions.value as Map<*, *>)[topFocusRequester.id] == true) {
                    focusedPinsToProfileId.value = null
                    unpinRequestedProfileId.value = ProfileSelection(topFocusRequester)
                } else {
                    pinInputProfileId.value = topFocusRequester
                }
            }
            else -> {
                val f = arg0 as Function5<Any?, Any?, Any?, Any?, Any?, Any?>
                // Reads five holders when invoke runs and passes their values in a fixed order:
                // arg5 first, then arg1 to arg4; a null in the Boolean holder fails the cast.
                val a0 = arg5.value as String?
                val a1 = (arg1 as MutableStateHolder<*>).value as String?
                val a2 = (arg2 as MutableStateHolder<*>).value as String?
                val a3 = (arg3 as MutableStateHolder<*>).value as Int?
                val a4 = (arg4 as MutableStateHolder<*>).value as Boolean
                f.invoke(a0, a1, a2, a3, a4)
            }
        }
        // Every branch, including the early return in kind 1, yields Unit.
        return Unit
    }
}
