/*
 * Maps one argument to a result chosen by kind: halving or negating integers, reading ids and
 * keys, clearing subtitle views, building fade or fade-and-slide transitions, raising thread
 * priority inside a disposable scope, and listing text-processing activities. Each branch casts p1
 * to the type it expects, so a mismatched argument throws ClassCastException. Several kinds share
 * identical bodies.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Process
import androidx.media3.ui.SubtitleView
import com.sysalin.tv.data.remote.supabase.ProfileBackgroundRepository
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import java.util.Locale
import androidx.compose.animation.core.EaseOutCubic

class ConfigSwitchFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Integer division truncates toward zero, so 7 gives 3 and -7 gives -3.
        0 -> (p1 as Int) / 2
        1 -> {
            // Raise the current thread's priority and remember the previous one for restoring later.
            val scope = p1 as DisposableScope
            val tid = Process.myTid()
            // If the priority cannot be read, 0 is kept as the value to restore, and a failed set
            // is ignored.
            val previousPriority = runCatching { Process.getThreadPriority(tid) }.getOrDefault(0)
            runCatching { Process.setThreadPriority(tid, -4) }
            ThreadPriorityEffect(scope, tid, previousPriority)
        }
        2 -> -(p1 as Int)
        3 -> -(p1 as Int)
        4 -> {
            (p1 as FocusSettings).canFocus = false
            Unit
        }
        5 -> {
            val view = p1 as SubtitleView
            // Clears the view's tag and empties its cues, leaving no subtitles to draw.
            view.setTag(2131362008, null)
            view.setCues(emptyList())
            Unit
        }
        6 -> {
            val view = p1 as SubtitleView
            view.setTag(2131362008, null)
            view.setCues(emptyList())
            Unit
        }
        7 -> (p1 as PluginRepository).id

        8 -> (p1 as ScraperInfo).id
        9 -> (p1 as Int) / 2
        // Yields the runtime class of the entry, or null when the entry is null.
        10 -> (p1 as TypedEntry?)?.let { it::class }
        11 -> (p1 as Int) / 2
        12 -> {
            p1 as TransitionScope
            TransitionSpecs.enterFade(MotionSpecs.tween(180)) togetherWith
                    TransitionSpecs.exitFade(MotionSpecs.tween(120))
        }
        13 -> {
            val preview = p1 as MetaPreview
            // The key pairs type and id, each passed through normalizeKey.
            normalizeKey(preview.apiType) to normalizeKey(preview.id)
        }
        14 -> {
            p1 as TransitionScope
            TransitionSpecs.enterFade(MotionTokens.defaultSpec())
                .togetherWith((TransitionSpecs.exitFade(MotionTokens.defaultSpec())))
                .apply { sizeTransform = null }
        }
        15 -> (p1 as TaggedValue).value
        16 -> {
            p1 as TransitionScope
            TransitionSpecs.enterFade(MotionSpecs.tween(600)) togetherWith
                    TransitionSpecs.exitFade(MotionSpecs.tween(240))
        }
        17 -> {
            p1 as TransitionScope
            TransitionSpecs.enterFade(MotionTokens.defaultSpec())
                .togetherWith((TransitionSpecs.exitFade(MotionTokens.defaultSpec())))
                .apply { sizeTransform = null }
        }
        18 -> (p1 as TaggedValue).value
        19 -> {
            p1 as TransitionScope
            TransitionSpecs.enterFade(MotionSpecs.tween(140)) togetherWith
                    TransitionSpecs.exitFade(MotionSpecs.tween(100))
        }
        20 -> {
            p1 as TransitionScope
            TransitionSpecs.enterFade(MotionTokens.defaultSpec())
                .togetherWith((TransitionSpecs.exitFade(MotionTokens.defaultSpec())))
                .apply { sizeTransform = null }
        }
        21 -> (p1 as TaggedValue).value
        22 -> {
            // The Long is only cast, so a non-Long argument still throws, and the result is always
            // Unit.
            p1 as Long
            Unit
        }
        23 -> {
            p1 as SyncConfirmation
            // The first character is uppercased with Locale.ROOT and joined to the rest, so the
            // result depends neither on the confirmation nor on the device locale.
            val name = "simkl"
            name[0].toString().uppercase(Locale.ROOT) + name.substring(1)
        }
        24 -> (p1 as LibraryListTab).key
        25 -> {
            val context = p1 as Context
            val handlers = context.packageManager.queryIntentActivities(
                Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"),
                0
            )
            // Sized to the full query result because at most every handler is kept, and kept
            // entries stay in query order.
            val result = ArrayList<ResolveInfo>(handlers.size)
            for (i in 0 until handlers.size) {
                val info = handlers[i]
                // Foreign handlers must be exported and their permission, if any, granted.
                if (context.packageName != info.activityInfo.packageName) {
                    val activityInfo = info.activityInfo
                    if (!activityInfo.exported) {
                        continue
                    }
                    val permission = activityInfo.permission
                    if (permission != null &&
                        context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    ) {
                        continue
                    }
                }
                result.add(info)
            }
            result
        }
        26 -> ProfileBackgroundRepository.mapToEntry(p1 as BackgroundDto)
        27 -> {
            val scope = p1 as TransitionScope
            // Infix togetherWith binds more loosely than +, so each side is a fade plus a slide:
            // entering is a 240 ms fade with a 320 ms eased slide (offset kind 0), and exiting is
            // a 180 ms fade with a 240 ms slide (offset kind 1).
            TransitionSpecs.enterFade(MotionSpecs.tween(240)) +
                    TransitionSpecs.enterSlide(
                        MotionSpecs.tween(
                            durationMillis = 320,
                            easing = EaseOutCubic
                        ),
                        SlideOffsetFunction(scope, 0)
                    ) togetherWith
                    TransitionSpecs.exitFade(MotionSpecs.tween(180)) +
                    TransitionSpecs.exitSlide(
                        MotionSpecs.tween(240),
                        SlideOffsetFunction(scope, 1)
                    )
        }
        28 -> {
            p1 as TransitionScope
            TransitionSpecs.enterFade(MotionSpecs.tween(320)) togetherWith
                    TransitionSpecs.exitFade(MotionSpecs.tween(240))
        }
        else -> when (val s = p1 as RowSource?) {
            is RowSource.Catalog -> "catalog:${s.catalog.id}"
            is RowSource.Custom -> "custom:${s.key}"
            // A null source yields null; otherwise catalog id "a" becomes "catalog:a" and custom
            // key "k" becomes "custom:k".
            null -> null
        }
    }
}
