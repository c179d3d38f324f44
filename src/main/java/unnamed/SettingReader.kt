package unnamed

import kotlin.coroutines.Continuation

/** Reads a setting; [readSetting] is re-entered by [ResumeContinuation]. */
interface SettingReader {
    fun readSetting(value: Int, continuation: Continuation<*>): Any?
}
