/*
 * Packs many small one-argument functions into one Function1 class, where the int kind fixes which
 * private switchN body invoke runs on every call. The bodies read a property, build a key string,
 * normalize text, call into another object or return Unit, and kind 19 hands out a new kind 20
 * instance.
 */
package unnamed

import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.Video
import io.github.jan.supabase.auth.mfa.MfaApi
import java.util.Locale
import kotlin.text.MatchResult

/**
 * Several small lambda bodies behind one class; [kind] selects the body that runs.
 */
class SwitchFunction(val kind: Int) : Function1<Any?, Any?> {

    /**
     * Builds kind 29, so invoke always runs switch29 for such an instance.
     */
    constructor(owner: OuterScope) : this(29)

    /**
     * Kinds 0 to 28 map to the body of the same number, and every other value, negatives included,
     * runs switch29.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> switch0(arg)
        1 -> switch1(arg)
        2 -> switch2(arg)
        3 -> switch3(arg)
        4 -> switch4(arg)
        5 -> switch5(arg)
        6 -> switch6(arg)
        7 -> switch7(arg)
        8 -> switch8(arg)
        9 -> switch9(arg)
        10 -> switch10(arg)
        11 -> switch11(arg)
        12 -> switch12(arg)
        13 -> switch13(arg)
        14 -> switch14(arg)
        15 -> switch15(arg)
        16 -> switch16(arg)
        17 -> switch17(arg)
        18 -> switch18(arg)
        19 -> switch19(arg)
        20 -> switch20(arg)
        21 -> switch21(arg)
        22 -> switch22(arg)
        23 -> switch23(arg)
        24 -> switch24(arg)
        25 -> switch25(arg)
        26 -> switch26(arg)
        27 -> switch27(arg)
        28 -> switch28(arg)
        else -> switch29(arg)
    }

    private fun switch0(arg: Any?): Any? {
        // All bodies but switch13 start with a cast, so an argument of the wrong type throws
        // before any other work is done.
        val receiver = arg as wc3
        receiver.run {
            c = true
            b = false
            a = true
        }
        return Unit
    }
    private fun switch1(arg: Any?): Any? {
        // Ids are prefixed, not hashed: an id of 7 gives "library_7".
        val receiver = arg as ServerLibrary
        return "library_" + receiver.id
    }
    /**
     * This uses the same scheme as switch1 with the "server_" prefix, and switch3 uses
     * "provider_".
     */
    private fun switch2(arg: Any?): Any? {
        val receiver = arg as RequestHolder
        return "server_" + receiver.id
    }
    private fun switch3(arg: Any?): Any? {
        val receiver = arg as ApiEndpoints
        return "provider_" + receiver.id
    }
    private fun switch4(arg: Any?): Any? {
        // The result comes from rd3.v(), and the cast only rejects arguments that are not a
        // ContextItem.
        val receiver = arg as ContextItem
        return rd3.v()
    }
    private fun switch5(arg: Any?): Any? {
        // switch7 returns the same season value, and switch6 and switch8 both return episode.
        val receiver = arg as Video
        return receiver.season
    }
    private fun switch6(arg: Any?): Any? {
        val receiver = arg as Video
        return receiver.episode
    }
    private fun switch7(arg: Any?): Any? {
        val receiver = arg as Video
        return receiver.season
    }
    private fun switch8(arg: Any?): Any? {
        val receiver = arg as Video
        return receiver.episode
    }
    private fun switch9(arg: Any?): Any? {
        val receiver = arg as LibraryListTab
        return receiver.key
    }
    private fun switch10(arg: Any?): Any? {
        val receiver = arg as Long
        return Unit
    }
    private fun switch11(arg: Any?): Any? {
        val receiver = arg as Long
        return Unit
    }
    private fun switch12(arg: Any?): Any? {
        // Null gives an empty string, otherwise "  Foo " becomes "foo", and Locale.ROOT keeps the
        // result the same whatever the device locale is.
        val receiver = arg as String?
        return receiver?.trim()?.lowercase(Locale.ROOT).orEmpty()
    }
    private fun switch13(arg: Any?): Any? {
        return MfaApi.a(arg)
    }
    private fun switch14(arg: Any?): Any? {
        val receiver = arg as LibraryItem
        return Unit
    }
    private fun switch15(arg: Any?): Any? {
        val receiver = arg as LibraryItem
        return Unit
    }
    private fun switch16(arg: Any?): Any? {
        val receiver = arg as LibraryItem
        return Unit
    }
    private fun switch17(arg: Any?): Any? {
        val receiver = arg as String
        return Unit
    }
    private fun switch18(arg: Any?): Any? {
        val receiver = arg as zh7
        return Unit
    }
    private fun switch19(arg: Any?): Any? {
        // The function handed to onDrawWithContent is a new kind 20 instance, so drawing runs
        // switch20.
        val receiver = arg as wh0
        return receiver.onDrawWithContent(SwitchFunction(20))
    }
    private fun switch20(arg: Any?): Any? {
        val receiver = arg as uh3
        // Content is drawn before k02.E0 is called with MetaFormatter.overlayColor, 0L and the
        // scope's packed size.
        receiver.drawScope.drawContent()
        k02.E0(receiver.drawScope, MetaFormatter.overlayColor, 0L, receiver.drawScope.size.packedValue, 0.0F, null, null, 0, 122)
        return Unit
    }
    private fun switch21(arg: Any?): Any? {
        val receiver = arg as ng2
        receiver.i(tg2.c)
        receiver.g(tg2.c)
        return Unit
    }
    private fun switch22(arg: Any?): Any? {
        val receiver = arg as c57
        receiver.b(1.0f)
        return Unit
    }
    private fun switch23(arg: Any?): Any? {
        val receiver = arg as c57
        receiver.o(1.0f)
        receiver.p(1.0f)
        return Unit
    }
    private fun switch24(arg: Any?): Any? {
        val receiver = arg as c57
        receiver.g(1)
        return Unit
    }
    private fun switch25(arg: Any?): Any? {
        val receiver = arg as c57
        // This makes the same call as switch22.
        receiver.b(1.0f)
        return Unit
    }
    private fun switch26(arg: Any?): Any? {
        val receiver = arg as wq0
        receiver.a("months", u93.b, emptyList(), false)
        return Unit
    }
    private fun switch27(arg: Any?): Any? {
        // groupValues[1] needs the pattern to have a capture group, and a group value of "x" gives
        // "x.08.".
        val receiver = arg as MatchResult
        return receiver.groupValues[1] + "." + "08."
    }
    private fun switch28(arg: Any?): Any? {
        val receiver = arg as MatchResult
        // The match is not read, and every call returns "hvc1.2.4.L153.B0".
        return "hvc1." + "2." + "4." + "L153." + "B0"
    }
    private fun switch29(arg: Any?): Any? {
        // The cast runs first, so a non-null argument of another type throws ClassCastException,
        // while a Payload reaches the NullPointerException.
        val receiver = arg as Payload
        throw NullPointerException()
    }
}
