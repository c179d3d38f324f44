/*
 * A single Function1 whose behaviour depends on the integer kind. Each case casts its argument to
 * the type it expects, and a wrong type fails with ClassCastException at that cast. Results are a
 * label, a key or id, a number, a restorer object, or Unit. The secondary constructor ignores its
 * owner and always picks kind 0, and any kind above 20 runs the same zh7 case as kind 19.
 */
package unnamed

import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.core.plugin.PluginRuntime
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.pluginKeyOf
import com.sysalin.tv.domain.model.pluginOrderOf
import android.os.Process
import java.util.Locale

/**
 * 多个零捕获单参数 lambda 的合并版，由 [kind] 选择 invoke() 的逻辑。
 */
class MiscFunction1(
    val kind: Int
) : Function1<Any?, Any?> {

    constructor(owner: TrackSelectionOwner) : this(0)

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Wraps the track label in literal braces, so a label A becomes {A}.
            val track = p1 as PlayerTrack
            "{${TrackFormatting.label(track)}}"
        }
        1 -> {
            // Kinds 1 and 6 are identical. Lower-casing uses Locale.US, so the result does not
            // depend on the device locale.
            val str = p1 as String
            StringOutlines.checkedString(str, "it", str).lowercase(Locale.US)
        }
        2 -> {
            val ng = p1 as ng2
            ng.a(false)
            Unit
        }
        3 -> {
            // Only checks that the argument is a Long, then returns Unit.
            p1 as Long
            Unit
        }
        4 -> {
            val pos = p1 as Int
            // Kinds 4 and 5 halve using integer division that truncates toward zero: 7 gives 3 and
            // -7 gives -3.
            pos / 2
        }
        5 -> {
            val pos = p1 as Int
            pos / 2
        }
        6 -> {
            val str = p1 as String
            StringOutlines.checkedString(str, "it", str).lowercase(Locale.US)
        }
        7 -> {
            // 提高当前线程优先级到 -4，返回的对象在 dispose 时恢复原优先级（读取失败按 0 计）
            val scope = p1 as cx1
            val tid = Process.myTid()
            val oldPriority = runCatching {
                Process.getThreadPriority(tid)
            }.getOrDefault(0)
            // A failed set is ignored, so the restorer is still returned with the priority that
            // was read.
            runCatching {
                Process.setThreadPriority(tid, -4)
            }
            val oldPri = oldPriority
            val t = tid
            ThreadPriorityRestorer(scope, t, oldPri)
        }
        8 -> {
            // Kinds 8 and 9 negate the value. Int.MIN_VALUE overflows and negates to itself.
            val value = p1 as Int
            -value
        }
        9 -> {
            val value = p1 as Int
            -value
        }
        10 -> {
            // Kinds 10 and 11 both pass the zh7 argument to xh7.f and return Unit.
            val props = p1 as zh7
            xh7.f(props)
            Unit
        }
        11 -> {
            val props = p1 as zh7
            xh7.f(props)
            Unit
        }
        12 -> {
            val ng = p1 as ng2
            ng.a(false)
            Unit
        }
        13 -> {
            val triple = p1 as Triple<*, *, *>
            // Kinds 13–18 derive a value from the argument: a triple's plugin order or key, a
            // scraper's key or id, a runtime parsed from a string, or a repository id.
            pluginOrderOf(triple)
        }
        14 -> {
            val triple = p1 as Triple<*, *, *>
            pluginKeyOf(triple)
        }
        15 -> {
            val info = p1 as ScraperInfo
            PluginManager.keyFor(info)
        }
        16 -> {
            val plugin = p1 as String
            PluginRuntime.fromString(plugin)
        }
        17 -> {
            val repo = p1 as PluginRepository
            repo.id
        }
        18 -> {
            val info = p1 as ScraperInfo
            info.id
        }
        19 -> {
            val props = p1 as zh7
            xh7.g(props, 0)
            Unit
        }
        20 -> {
            val ng = p1 as ng2
            ng.h(tg2.c)
            Unit
        }
        else -> {
            val props = p1 as zh7
            xh7.g(props, 0)
            Unit
        }
    }
}
