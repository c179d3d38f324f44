package unnamed

import android.util.Log

/**
 * Brings the row of the pending style key into view and requests focus on it, retrying
 * until the style rail reports that key as active. The pending key is cleared when done.
 */
suspend fun SubtitleFocusCoroutine(
    enabled: Boolean,
    panelOpen: Boolean,
    suppressed: Boolean,
    focusRequesters: Map<String, tg2>,
    hdrRowShown: Boolean,
    itemCount: n45<Int>,
    pendingFocusKey: n45<String?>,
    listState: yp3,
    activeRail: n45<SubtitleRail>,
    activeStyleKey: n45<String?>,
) {
    // Every pending key is left untouched while any precondition fails, so focus can be retried on
    // a later call.
    if (!enabled || !panelOpen || itemCount.value <= 0 || suppressed) {
        return
    }
    val key = pendingFocusKey.value ?: return
    val requester = focusRequesters[key]
    // A key with no requester is dropped at once; keeping it would retry a row that can never take
    // focus.
    if (requester == null) {
        pendingFocusKey.value = null
        return
    }
    // The HDR keys map to row 5 and are never shifted, unlike the other rows at 5 and above.
    val isHdrKey = key == "hdr_brightness_decrease" || key == "hdr_brightness_increase"
    val row = if (isHdrKey) 5
        else if (key == "delay_set") 0
        else if (key == "font_size_decrease" || key == "font_size_increase") 1
        else if (key == "bold") 2
        else if (key.startsWith("text_color:")) 3
        else if (key == "opacity_decrease" || key == "opacity_increase") 4
        else if (key == "outline_toggle" || key.startsWith("outline_color:")) 5
        else if (key == "offset_decrease" || key == "offset_increase") 6
        else if (key == "reset") 7
        else 0
    // With the HDR row shown, the rows from index 5 on are shifted down by one.
    val targetIndex = if (!isHdrKey && hdrRowShown && row >= 5) row + 1 else row
    // Scrolling and requesting repeat at most 8 times. The first attempt passes 2 to the focus
    // request, later attempts pass 1.
    val maxAttempts = 8
    for (attempt in 0 until maxAttempts) {
        StyleListScroller.scrollToRow(listState, targetIndex)
        Log.d("SubtitleFocus", "style_focus_request attempt=" + attempt + " key=" + key + " activeRail=" + activeRail.value + " activeStyleKey=" + activeStyleKey.value)
        FocusRequests.requestFocusAfter(if (attempt == 0) 2 else 1, requester)
        // Success is judged only by the rail state, which is checked after each request.
        if (activeRail.value == SubtitleRail.STYLE && activeStyleKey.value == key) {
            Log.d("SubtitleFocus", "style_focus_complete attempt=" + attempt + " key=" + key)
            pendingFocusKey.value = null
            return
        }
    }
    // The key is cleared on timeout as well, so a stale key is never retried.
    Log.d("SubtitleFocus", "style_focus_timeout key=" + key + " activeStyleKey=" + activeStyleKey.value)
    pendingFocusKey.value = null
}
