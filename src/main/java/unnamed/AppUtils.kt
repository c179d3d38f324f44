/*
 * Gathers unrelated top-level helpers: packing two 32-bit values into a Long, list and array
 * builders, reflective no-argument construction, host extraction from a URL string, and layout
 * arithmetic such as average line sizes and clamped bounding rectangles. The navigation helpers
 * search the back stack of t65 from newest to oldest for detail or stream entries. They write
 * return-focus or restore flags into an entry's saved state, then pass a route template or a built
 * route to e65 or t65 calls. The composable functions cast the caller's a71 to un2 and compare
 * values from un.R() with the sentinel y61.a, building a fresh value and handing it to un.o0()
 * when they match or an input flag bit calls for it. At the end each composable hands a lambda
 * carrying its own arguments to the object returned by un.u(). The only state shared across calls
 * is the static lw4.h entry used by rememberCachedMeasure.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import androidx.compose.ui.zIndex
import com.sysalin.tv.domain.model.WatchProgress
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.util.AbstractList
import java.util.ArrayList
import java.util.Collections
import java.util.RandomAccess
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.Continuation

const val ZERO_A = 0

const val ZERO_B = 0

const val ZERO_C = 0

const val ZERO_D = 0

/**
 * Builds a provider from the store, g65.b and the extras in xd1.b, then asks it for g65 under the
 * key "androidx.lifecycle.ViewModelProvider.DefaultKey:" plus the qualified class name. A class
 * with no qualified name, such as a local or anonymous one, is rejected before the lookup, and the
 * result is cast back to g65.
 */
fun createViewModel(viewModelStore: eu9): g65 {
    val creationExtras = xd1.b
    val factory = g65.b
    val provider = rg1(viewModelStore, factory, creationExtras)
    val kotlinClass = g65::class
    val qualifiedName = kotlinClass.qualifiedName
        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", kotlinClass) as g65
}

/**
 * Folds the high 32 bits into the low 32 by XOR before truncating, so both halves affect the hash;
 * for example 0x1_00000001 becomes 0x1_00000000 after the XOR and truncates to 0.
 */
fun hashLong(l: Long): Int {
    return (l xor (l ushr 32)).toInt()
}

fun showHomeTabs(
    q: q65,
    s: String,
    hx: HomeSection2,
    t: t65,
) {
    // The list holds a single pair under the name "homeTab", and the content lambda over hx and t
    // is wrapped in n41 with a fixed key before both go to lf3.w.
    val homeTab = ResultHandler(hx, 14)
    val list = listOf(
        mf3.F("homeTab", homeTab),
    )
    val qs = ComposeLambda2(hx, t, 2)
    val composableLambda = n41(-983464367, qs, true)
    lf3.w(q, s, list, composableLambda, 252)
}

/**
 * Maps the ordinal of node.L.d to a Boolean: ordinals 1 and 3 give true, 0 and 2 give false, and 4
 * recurses into the parent from node.v(). A chain of ordinal-4 nodes is therefore settled by the
 * first ancestor that has another ordinal.
 */
fun isNodeLookaheadIdle(node: LayoutNode): Boolean {
    val lookaheadPass = node.L.d
    val ordinal = lookaheadPass.ordinal
    // Lookahead states answer true, an idle node defers to its parent.
    return when (ordinal) {
        0 -> false
        1 -> true
        2 -> false
        3 -> true
        4 -> {
            // A node at ordinal 4 with no parent has nothing to defer to, so the call throws
            // IllegalArgumentException.
            val parent = node.v()
                ?: throw IllegalArgumentException("no parent for idle node")
            return isNodeLookaheadIdle(parent)
        }
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * A service that already is an lz3 is returned unchanged, so wrapping twice does not stack
 * wrappers; scheduled services go to y05 and every other service to v05.
 */
fun wrapExecutor(service: ExecutorService): lz3 {
    if (service is lz3) {
        return service
    }
    return if (service is ScheduledExecutorService) {
        y05(service)
    } else {
        v05(service)
    }
}

/**
 * The headroom is computed as a Long, so length + 5 + length / 10 cannot overflow Int before lj0.U
 * turns it into the initial capacity; for 20 elements the value is 27.
 */
fun newArrayListOf(vararg os: Any?): ArrayList<Any?> {
    val length = os.size
    yh0.n(length, "arraySize")
    val i = lj0.U(length + 5L + length / 10)
    val list = ArrayList<Any?>(i)
    Collections.addAll(list, *os)
    return list
}

/**
 * Each call creates its own scope on Dispatchers.IO with a SupervisorJob, so a failing child
 * coroutine does not cancel its siblings or the scope. Nothing in this function cancels that
 * scope.
 */
fun createDataStore(
    name: String,
    j: j02?,
): eo6 {
    val produceMigrations = ym5.i
    val defaultDispatcher = Dispatchers.IO.plus(
        SupervisorJob(),
    )
    val scope = CoroutineScope(defaultDispatcher)
    return eo6(name, j, produceMigrations, scope)
}

/**
 * Falls back in steps: the host parsed by Uri, else the text after the first "://", else "unknown"
 * when that text is blank. Any exception while parsing also yields "unknown".
 */
fun extractHost(s: String): String {
    val o = "unknown"
    return try {
        val parsed = Uri.parse(s)
        var host = parsed.host
        if (host == null) {
            // substringAfter returns the whole input when "://" is absent, so a scheme-less
            // "abc/def", which has no parsed host, comes back as "abc/def" with its path included.
            val substringAfter = s.substringAfter(
                "://",
            )
            host = if (substringAfter.isBlank()) {
                null
            } else {
                substringAfter
            }
            if (host == null) {
                host = o
            }
        }
        host
    } catch (e: Throwable) {
        o
    }
}

/**
 * Bits set in i1 but clear in i mark required fields that were not seen, and the loop maps each
 * such bit position to its element name through descriptor.e. For example, i = 0b0101 and i1 =
 * 0b0111 leave 0b0010, so only index 1 is reported and the singular message is used. Only
 * positions 0 to 31 are checked, one per bit of an Int.
 */
fun throwMissingFields(i: Int, i1: Int, descriptor: ki7): Nothing {
    val arrayList = ArrayList<String>()
    var i2 = i.inv() and i1
    if (i2 != 0) {
        for (i3 in 0 until 32) {
            if ((i2 and 1) != 0) {
                arrayList.add(descriptor.e(i3))
            }
            i2 = i2 ushr 1
        }
    }
    val sb2 = descriptor.h()
    throw uw4(
        arrayList,
        if (arrayList.size == 1) {
            "Field '" + arrayList[0] + "' is required for type with serial name '" + sb2 + "', but it was missing"
        } else {
            "Fields " + arrayList + " are required for type with serial name '" + sb2 + "', but they were missing"
        },
        null,
    )
}

fun pointerIdToString(l: Long): String {
    return "PointerId(value=$l)"
}

/**
 * Chooses the wrapper by whether the list supports RandomAccess: nz3 if it does, pz3 otherwise,
 * each built from the same list and an.
 */
fun mapList(list: List<Any?>, an: an2): AbstractList<*> {
    if (list is RandomAccess) {
        return nz3(list, an)
    }
    return pz3(list, an)
}

/**
 * Returns the integer mean of m over the qp3 items in pp.k, plus pp.q. An empty list returns 0
 * before any division. For example, sizes 10, 20 and 31 give 61 / 3 = 20, and then pp.q is added.
 */
fun averageItemSize(pp: pp3): Int {
    val k = pp.k
    if (k.isEmpty()) {
        return 0
    }
    var i = 0
    var i2 = 0
    val size = k.size
    while (i < size) {
        i2 += (k[i] as qp3).m
        i++
    }
    val size2 = i2 / k.size
    return size2 + pp.q
}

/**
 * Groups consecutive items that share a row index (vertical) or a column index and takes the
 * largest packed dimension in each group. It averages those maxima over the groups and adds bn.s.
 * For example, rows 0, 0 and 1 with heights 10, 30 and 20 give maxima 30 and 20, so the average is
 * 25.
 */
fun averageCrossAxisSize(bn: bn3): Int {
    // z is true for vertical orientation; it selects row indices and the low 32 bits of each
    // packed size, and otherwise column indices and the high 32 bits.
    val z = bn.q == nl5.Vertical
    val list = bn.m
    if (list.isEmpty()) {
        return 0
    }
    var i = 0
    var i2 = 0
    var i3 = 0
    while (i < list.size) {
        val itemMainSize = getItemMainSize(z, bn, i)
        // Items whose index is -1 are skipped and do not count as a group.
        if (itemMainSize == -1) {
            i++
        } else {
            var i4 = 0
            // The inner loop advances i past the whole run, so the outer loop resumes at the first
            // item of the next group.
            while (i < list.size && getItemMainSize(z, bn, i) == itemMainSize) {
                // Packed size: height in the low 32 bits, width in the high 32 bits.
                val packedSize = (list[i] as cn3).size.packedValue
                i4 = maxOf(i4, (if (z) packedSize and 0xffffffffL else packedSize shr 32).toInt())
                i++
            }
            i2 += i4
            i3++
        }
    }
    i2 /= i3
    return i2 + bn.s
}

/**
 * Returns the row index of item i when z is true and its column index otherwise;
 * averageCrossAxisSize compares these to find where one line ends.
 */
fun getItemMainSize(z: Boolean, bn: bn3, i: Int): Int {
    return if (z) {
        (bn.m[i] as cn3).row
    } else {
        (bn.m[i] as cn3).column
    }
}

fun SectionBox(
    g: g05,
    y: y02,
    function: Function2<*, *, *>,
    n: n41,
    a: a71,
    i: Int,
) {
    val un = a as un2
    un.f0(1508067888)
    var i1: Int
    // Each flag group of i covers one parameter. When a group is zero, the result of un.f or un.h
    // picks the higher or lower value; for example, g sets 4 when un.f(g) is true and 2 otherwise.
    if ((i and 6) == 0) {
        i1 = (if (un.f(g)) 4 else 2) or i
    } else {
        i1 = i
    }
    if ((i and 0x30) == 0) {
        i1 = i1 or (if (un.f(y)) 32 else 16)
    }
    if ((i and 0x180) == 0) {
        i1 = i1 or (if (un.h(function)) 256 else 128)
    }
    val i2 = if ((i and 0xc00) == 0) i1 or (if (un.h(n)) 2048 else 1024) else i1
    // un.U receives bit 0 of i2 and whether the masked flags differ from 1170; when it returns
    // false, only un.X() runs.
    if (un.U(i2 and 1, (i2 and 0x493) != 1170)) {
        var o = un.R()
        val a2 = y61.a
        // The two holders, one seeded with a67.N(false) and one with a67.N(null), are created only
        // when un.R() returns the sentinel y61.a, and are then passed to un.o0.
        if (o === a2) {
            o = a67.N(false)
            un.o0(o)
        }
        val n1 = o as n45<Any?>
        var o1 = un.R()
        if (o1 === a2) {
            o1 = a67.N(null)
            un.o0(o1)
        }
        val n2 = o1 as n45<Any?>
        val o2 = un.R()
        val tg = (if (o2 === a2) lq0.d(un) else o2) as tg2
        val z = y.a()
        val i3 = i2 and 0x70
        val i4 = if (i3 == 32) 1 else 0
        var o3 = un.R()
        // The callback o3 is rebuilt when the y flag group of i2 equals 32 or when no value has
        // been stored yet; it captures y, tg and both holders, and it goes to z12.d together with
        // y.a().
        if (i4 != 0 || o3 === a2) {
            o3 = ld1(y, tg, n2, n1, null)
            un.o0(o3)
        }
        z12.d(un, z, o3 as Function2<*, *, *>)
        val g1 = androidx.compose.foundation.layout.b.c(eq.a(i5a.n(d05.b, tg), null, function, 1), 1.0f).d(g)
        val i5 = if (i3 == 32) 1 else 0
        var o4 = un.R()
        if (i5 != 0 || o4 === a2) {
            o4 = no(y, n2, n1, 5)
            un.o0(o4)
        }
        val g2 = i02.r(c82.z0(g1, o4 as Function1<*, *>))
        val dk = nd0.d(if0.g, false)
        val hashCode = un.T.hashCode()
        val bx = un.l()
        val g3 = ph0.K(un, g2)
        val b1 = r61.b
        un.h0()
        if (un.S) {
            un.k(b1)
        } else {
            un.r0()
        }
        o67.U(un, dk, r61.f)
        o67.U(un, bx, r61.e)
        o67.I(un, hashCode, r61.g)
        o67.R(un, r61.h)
        o67.U(un, g3, r61.d)
        un.d0(-1491255831)
        y.a()
        val z2 = z02.Closed
        // The content lambda n receives a new t75, the current y.a(), un, and the i2 flags shifted
        // right by three and masked with 0x380.
        n.invoke(t75(), y.a(), un, (i2 shr 3) and 0x380)
        un.p(false)
        un.p(true)
    } else {
        un.X()
    }
    val xy = un.u()
    // The restart lambda captures the same g, y, function, n and i that this call received.
    if (xy != null) {
        xy.d = i41(g, y, function, n, i)
    }
}

/**
 * Puts i in the high 32 bits and leaves the low half zero; for i = 3 the result is 3 shl 32 =
 * 12884901888.
 */
fun packIntPair(i: Int): Long {
    val i1 = hf3.O
    return (i.toLong() shl 32) or 0L
}

fun ExpandableSection(
    n: n41,
    g: g05,
    y: y02,
    re: re0,
    n1: n41,
    a: a71,
    i: Int,
) {
    val un = a as un2
    un.f0(-118221975)
    // The y flag group is set from un.f(y), while the bits 0x30 and 0x400 are set without testing
    // their parameters.
    val i1 = i or 0x30 or (if (un.f(y)) 256 else 128) or 0x400
    val re1: re0
    val g1: g05
    if (un.U(i1 and 1, (i1 and 0x2493) != 9362)) {
        un.Z()
        val b1 = d05.b
        val i2: Int
        // The caller's g and re are kept only when bit 0 of i is set and un.D() is false.
        // Otherwise re becomes r68 of the a01.a color combined with 0.5f, and g becomes d05.b.
        if ((i and 1) != 0 && !un.D()) {
            un.X()
            i2 = i1 and 0x1c00.inv()
            g1 = g
            re1 = re
        } else {
            val r = r68(oz0.b(((un.j(a01.a) as wz0).C.value as oz0).a, 0.5f))
            i2 = i1 and 0x1c00.inv()
            re1 = r
            g1 = b1
        }
        un.q()
        val fs = un.j(x71.h) as fs1
        var o = un.R()
        val a2 = y61.a
        if (o === a2) {
            o = a67.N(null)
            un.o0(o)
        }
        val n2 = o as n45<Any?>
        // A zIndex of Float.MAX_VALUE puts this layer above every sibling with a lower zIndex.
        val g2 = b1.zIndex(Float.MAX_VALUE)
        val i3 = (i2 and 0x380) xor 0x180
        // o1 is rebuilt when the y group does not mark y unchanged and un.f(y) is true, when that
        // group equals 256, or when un.f(fs) is true; z1 below repeats the same test for o2.
        val z = ((i3 > 256 && un.f(y)) || (i2 and 0x180) == 256) or un.f(fs)
        var o1 = un.R()
        if (z || o1 === a2) {
            o1 = no(n2, y, fs, 6)
            un.o0(o1)
        }
        val g3 = i02.B(g2, o1 as Function1<*, *>)
        val i4 = i2 shr 3
        val dk = nd0.d(if0.g, false)
        val hashCode = un.T.hashCode()
        val bx = un.l()
        val g4 = ph0.K(un, g1)
        val b2 = r61.b
        un.h0()
        if (un.S) {
            un.k(b2)
        } else {
            un.r0()
        }
        o67.U(un, dk, r61.f)
        o67.U(un, bx, r61.e)
        o67.I(un, hashCode, r61.g)
        o67.R(un, r61.h)
        o67.U(un, g4, r61.d)
        val g5 = sd0.a.a(g3, if0.j)
        val z1 = ((i3 > 256 && un.f(y)) || (i2 and 0x180) == 256) or un.f(fs)
        var o2 = un.R()
        if (z1 || o2 === a2) {
            o2 = sq0(y, fs, n2, 2)
            un.o0(o2)
        }
        // Adding 0xc00 to the flags makes SectionBox skip its own test of n and take those bits as
        // given.
        SectionBox(g5, y, o2 as Function2<*, *, *>, n, un, (i4 and 0x70) or 0xc00)
        n1.invoke(un, 6)
        // The layer built from re1 is added only while y.a() equals z02.Open; both branches call
        // un.d0 with distinct keys followed by un.p(false).
        if (y.a() == z02.Open) {
            un.d0(-1506438821)
            val g6 = androidx.compose.foundation.layout.b.d(b1, 1.0f)
            val f = un.f(re1)
            var o4 = un.R()
            if (f || o4 === a2) {
                o4 = ba4(re1, 1)
                un.o0(o4)
            }
            lj0.a(g6, o4 as Function1<*, *>, un, 6)
            un.p(false)
        } else {
            un.d0(-1506342721)
            un.p(false)
        }
        un.p(true)
    } else {
        un.X()
        g1 = g
        re1 = re
    }
    val xy = un.u()
    if (xy != null) {
        // g1 and re1 hold the values actually used, either the caller's or the replacements, so
        // the restart lambda passes those on.
        xy.d = s75(n, g1, y, re1, n1, i)
    }
}

fun HomeNavHost(
    navController: t65,
    z: Boolean,
    a: a71,
    i: Int,
) {
    val un = a as un2
    un.f0(-376540450)
    // The literal "home" is tested with un.f only to set its flag bits; it is not passed on from
    // here.
    val i1 = (if (un.h(navController)) 4 else 2) or i or (if (un.f("home")) 32 else 16) or (if (un.g(z)) 256 else 128)
    if (un.U(i1 and 1, (i1 and 0x93) != 146)) {
        un.Z()
        if ((i and 1) != 0 && !un.D()) {
            un.X()
        }
        un.q()
        // The lambda over navController and z is wrapped by kj0.P with a fixed key before g16.a
        // receives it.
        g16.a(kj0.P(-2041892438, HomeNavHostLambda(navController, z), un), un, 6)
    } else {
        un.X()
    }
    val xy = un.u()
    if (xy != null) {
        xy.d = HomeNavHostLambda(i, navController, z)
    }
}

/**
 * Stores the raw IEEE bits of f in the high 32 bits and those of f1 in the low 32. The mask on f1
 * stops sign extension from overwriting f's half; for example, 1.0f and -0.0f give
 * 0x3F800000_80000000.
 */
fun packFloatPair(
    f: Float,
    f1: Float,
): Long {
    val l = f.toRawBits().toLong()
    return (l shl 32) or (
            f1.toRawBits()
                .toLong() and 4294967295L
            )
}

fun HomeScreenContent(
    t: t65,
    z: Boolean,
    a: a71,
    i: Int,
) {
    val un = a as un2
    un.f0(-667780260)
    val i1 = (if (un.h(t)) 4 else 2) or i or (if (un.f("home")) 32 else 16) or (if (un.g(z)) 256 else 128)
    if (un.U(i1 and 1, (i1 and 0x93) != 146)) {
        // The four callbacks, two NavLambdas and two TransitionLambdas, are built only when un.R()
        // returns the sentinel.
        val f = un.j(g16.c()) as f16
        val context = un.j(LocalContext) as Context
        var o = un.R()
        val a2 = y61.a
        if (o === a2) {
            o = NavLambdas(4)
            un.o0(o)
        }
        val function = o as Function1<*, *>
        var o1 = un.R()
        if (o1 === a2) {
            o1 = NavLambdas(24)
            un.o0(o1)
        }
        val function1 = o1 as Function1<*, *>
        var o2 = un.R()
        if (o2 === a2) {
            o2 = TransitionLambdas(5)
            un.o0(o2)
        }
        val function2 = o2 as Function1<*, *>
        var o3 = un.R()
        if (o3 === a2) {
            o3 = TransitionLambdas(15)
            un.o0(o3)
        }
        val function3 = o3 as Function1<*, *>
        // HomeGraphLambda(t, z) is rebuilt whenever un.h(t) is true or the z flag group equals
        // 256, so a changed z is captured.
        val z2 = un.h(t) or ((i1 and 0x380) == 256)
        var o4 = un.R()
        if (z2 || o4 === a2) {
            o4 = HomeGraphLambda(t, z, 1)
            un.o0(o4)
        }
        rd3.d(
            t, "home", null, null, function, function1, function2, function3, o4 as Function1<*, *>, un,
            (i1 and 0xe) or 0x6db0000 or (i1 and 0x70), 540,
        )
    } else {
        un.X()
    }
    val xy = un.u()
    if (xy != null) {
        xy.d = HomeScreenContentRestart(i, t, z)
    }
}

/**
 * Prefers an existing detail screen: it scans the back stack from the top for an entry whose route
 * starts with "detail/", whose itemId equals s and whose itemType matches s1. On a match it writes
 * the focus values into that entry's saved state and calls e65.r with the detail template;
 * otherwise it navigates to a route from DetailRoute.createRoute.
 */
fun navigateToDetail(
    t: t65,
    integer: Int?,
    integer1: Int?,
    s: String?,
    s1: String,
    z: Boolean,
    bundle: Bundle?,
) {
    var t1: t55? = null
    val iterator = (t.currentBackStack.value as List<t55>).asReversed().iterator()
    while (true) {
        if (iterator.hasNext()) {
            val t11 = iterator.next()
            val bundle1 = t11.a()
            val string = bundle1?.getString("itemId")
            // string1 starts as "" and serves both as the fallback for itemId and as the itemType,
            // so a missing itemType counts as blank and matches any s1.
            var string1 = ""
            val itemId = string ?: string1
            val bundle2 = t11.a()
            val string11 = bundle2?.getString("itemType")
            if (string11 != null) {
                string1 = string11
            }
            val route = t11.destination.route
            val isDetail = route != null && route.startsWith("detail/")
            val matchesItem = itemId == s
            // Types match ignoring case, so "Movie" matches "movie", and a blank value on either
            // side matches anything. An entry without itemId counts as "", so when s is null no
            // entry matches.
            val matchesType = string1.isBlank() || s1.isBlank() || string1.equals(s1, true)
            if (isDetail && matchesItem && matchesType) {
                t1 = t11
                break
            }
        } else {
            break
        }
    }
    if (t1 != null) {
        // Null focus values are written as well, replacing any earlier values under these keys.
        t1.savedStateHandle.set("returnFocusSeason", integer)
        t1.savedStateHandle.set("returnFocusEpisode", integer1)
        e65.r(t, "detail/{itemId}/{itemType}?addonBaseUrl={addonBaseUrl}&returnFocusSeason={returnFocusSeason}&returnFocusEpisode={returnFocusEpisode}&returnToHomeOnBack={returnToHomeOnBack}&heroBackdropUrl={heroBackdropUrl}&playOnLoad={playOnLoad}&manualSelection={manualSelection}", false)
        return
    }
    val navOptions = NavLambdas(8)
    val detailRoute = DetailRoute.createRoute(
        s,
        s1,
        null,
        integer,
        integer1,
        z,
        bundle?.getString("backdrop"),
        false,
        false,
        384,
    )
    t.o(detailRoute, navOptions)
    return
}

fun navigateToStreamFromBackStack(
    t: t55,
    t1: t65,
    ul: PostPlayRecommendation,
    z: Boolean,
    z1: Boolean,
) {
    // toBooleanStrictOrNull accepts only the exact text "true" or "false", so "TRUE", "1" or a
    // missing argument all leave z2 false.
    val z2 = t.a()?.getString("returnToHomeOnBack")?.toBooleanStrictOrNull() == true
    val t2 = t1.previousBackStackEntry
    val k = t2?.destination?.route
    val s = h24.N(k)
    val streamRoute = DetailRoute.createRoute(ul.e(), ul.c(), ul.f(), null, null, z2, ul.b(), z, z1, 24)
    // The popUpTo option is built from the previous entry's route after it passes through h24.N; a
    // missing previous entry gives a null route to h24.N.
    t1.o(streamRoute, PopUpToLambda(s, 1))
    return
}

fun tryAutoPlayStream(t: t55, t1: t65): Boolean {
    val autoPlayNav = t.a()?.getString("autoPlayNav")?.toBooleanStrictOrNull() == true
    var t2 = t1.previousBackStackEntry
    // The previous entry is kept only when ut6.Y accepts its route together with the strictly
    // parsed autoPlayNav flag.
    if (t2 == null || !ut6.Y(t2.destination.route, autoPlayNav)) {
        t2 = null
    }
    val popUntil = e65.r(t1, "stream/{videoId}/{contentType}/{title}?poster={poster}&backdrop={backdrop}&logo={logo}&season={season}&episode={episode}&episodeName={episodeName}&genres={genres}&year={year}&contentId={contentId}&contentName={contentName}&runtime={runtime}&manualSelection={manualSelection}&returnToDetailOnBack={returnToDetailOnBack}&returnToHomeOnBack={returnToHomeOnBack}&startFromBeginning={startFromBeginning}&contentLanguage={contentLanguage}&profileId={profileId}", false)
    // restoreSourceSelection is set only when e65.r returned true and an entry was kept; the
    // result of e65.r is returned either way.
    if (popUntil && t2 != null) {
        val b = t2.savedStateHandle
        b.set("restoreSourceSelection", true)
    }
    return (popUntil)
}

fun ProfileAvatar(
    name: String,
    colorHex: String,
    g: g05,
    f: Float,
    c: String?,
    z: Boolean,
    a: a71,
    i: Int,
    i1: Int,
) {
    val un = a as un2
    un.f0(1585362548)
    // The flag groups for name, colorHex, f and c come from un.f or un.c as in the other
    // composables, while the bits 0x180 and 0x6000 are set without a test.
    val i2 = if ((i and 6) == 0) (if (un.f(name)) 4 else 2) or i else i
    val i3 = (if ((i and 0x30) == 0) i2 or (if (un.f(colorHex)) 32 else 16) else i2) or 0x180
    var i4 = (if ((i and 0xc00) == 0) i3 or (if (un.c(f)) 2048 else 1024) else i3) or 0x6000
    if ((0x30000 and i) == 0) {
        i4 = i4 or (if (un.f(c)) 131072 else 65536)
    }
    // When bit 0x40 of i1 is set, the z group is fixed at 0x180000 without testing z, and
    // crossfade is forced to true inside the drawing branch.
    val i5 = i1 and 0x40
    if (i5 != 0) {
        i4 = i4 or 0x180000
    } else if ((i and 0x180000) == 0) {
        i4 = i4 or (if (un.g(z)) 1048576 else 524288)
    }
    var crossfade = z
    val g1: g05
    if (un.U(i4 and 1, (0x92493 and i4) != 599186)) {
        if (i5 != 0) {
            crossfade = true
        }
        // Color.parseColor throws for malformed text such as "#12"; the failure is kept in the
        // Result, so getOrDefault falls back to the color built from wf5.s.
        val o: Result<oz0> = try {
            val d = ng0.d(Color.parseColor(colorHex))
            Result.success(oz0(d))
        } catch (e: Throwable) {
            Result.failure(e)
        }
        val s2 = wf5.s
        val oz = oz0(s2)
        val a2 = o.getOrDefault(oz).a
        // An empty name shows "?"; otherwise the first character is uppercased, so "ada" shows
        // "A".
        val s3 = name.firstOrNull()?.uppercaseChar()?.toString() ?: "?"
        val l = o67.N(4294967296L, 0.4f * f)
        val context = un.j(LocalContext) as Context
        // The image request is rebuilt when c's group equals 131072, when un.f(context) is true,
        // or when z's group equals 1048576. A null c stores null, which selects the letter branch
        // below.
        val z1 = ((i4 and 0x70000) == 131072) or un.f(context) or ((0x380000 and i4) == 1048576)
        var o1 = un.R()
        if (z1 || o1 === y61.a) {
            if (c != null) {
                val builder = a43(context)
                builder.c = c
                f43.a(builder, crossfade)
                o1 = builder.a()
            } else {
                o1 = null
            }
            un.o0(o1)
        }
        val d = o1 as d43?
        val b1 = d05.b
        val g2 = androidx.compose.foundation.layout.b.n(b1, f)
        val shape = c67.a
        val g3 = i5a.h(ng0.r(g2, shape), a2, shape).d(b1)
        val dk = nd0.d(if0.k, false)
        val hashCode = un.T.hashCode()
        val bx = un.l()
        val g4 = ph0.K(un, g3)
        val b2 = r61.b
        un.h0()
        if (un.S) {
            un.k(b2)
        } else {
            un.r0()
        }
        o67.U(un, dk, r61.f)
        o67.U(un, bx, r61.e)
        o67.U(un, hashCode, r61.g)
        o67.R(un, r61.h)
        o67.U(un, g4, r61.d)
        if (d != null) {
            un.d0(1029366485)
            o67.a(
                d, name, ng0.r(androidx.compose.foundation.layout.b.n(b1, f), shape), null, na1.a, 0.0f, un,
                ((i4 shl 3) and 0x70) or 0x180000, 1976,
            )
            un.p(false)
        } else {
            un.d0(1029654258)
            ku8.b(s3, null, oz0.d, l, sk2.l, null, 0L, null, 0L, 0, false, 0, 0, null, null, un, 196992, 0, 131026)
            un.p(false)
        }
        un.p(true)
        g1 = b1
    } else {
        un.X()
        g1 = g
    }
    val xy = un.u()
    if (xy != null) {
        xy.d = ProfileAvatarRestart(name, colorHex, g1, f, c, crossfade, i, i1)
    }
}

/**
 * When the current route starts with "player/", t.q() is called before navigating. The first route
 * argument is bs.l(), or bs.f() when that is null, and the finished route goes to e65.p.
 */
fun navigateToPlayer(t: t65, bs: MediaInfo) {
    val m = t.currentDestination
    if (m != null) {
        val k = m.route
        if (k != null) {
            val isPlayer = k.startsWith("player/")
            if (isPlayer) {
                t.q()
            }
        }
    }
    val s = bs.l()

    val streamRoute = StreamRoute.createRoute(
        s ?: bs.f(),
        bs.k(),
        bs.j(),
        bs.g(),
        bs.a(),
        bs.e(),
        bs.h(),
        bs.b(),
        bs.c(),
        null,
        null,
        bs.f(),
        bs.j(),
        null,
        true,
        false,
        false,
        false,
        null,
        null,
        1025536,
    )

    e65.p(t, streamRoute, null, 6)
    return
}

fun countRunLengthPenalty(er: er9, z: Boolean): Int {
    var e = er.e
    val g = er.g
    // With z true, i counts er.g lines of er.e cells read as h[line][cell]; with z false the two
    // counts swap and cells are read as h[cell][line].
    val i = if (z) g else e
    if (!z) {
        e = g
    }
    val h = er.h as Array<ByteArray>
    var i1 = 0
    // Every run of five or more equal cells adds its length minus two.
    for (i2 in 0 until i) {
        var b1: Byte = -1
        var i3 = 0
        for (i4 in 0 until e) {
            val b2 = if (z) h[i2][i4] else h[i4][i2]
            if (b2 == b1) {
                i3++
            } else {
                if (i3 >= 5) {
                    i3 -= 2
                    i1 += i3
                }
                i3 = 1
                b1 = b2
            }
        }
        // The run still open at the end of a line is scored here, because inside the loop a run is
        // scored only when a different cell ends it. For example, cells 1,1,1,1,1,1,1,0 give a run
        // of 7 that adds 5 and a run of 1 that adds nothing.
        if (i3 >= 5) {
            i3 -= 2
            i1 += i3
        }
    }
    return i1
}

/**
 * With a parent, returns the bounds of ug in the parent's local space from localBoundingBoxOf with
 * clipping on. Without a parent, returns a rectangle from the origin to ug's size, taking the
 * width from the high 32 bits and the height from the low 32 bits.
 */
fun getIntrinsicBounds(ug: ug3): lz6 {
    val ug1 = ug.parentLayoutCoordinates
    return if (ug1 != null) {
        ug1.localBoundingBoxOf(ug, true)
    } else {
        val b = 0.0f
        val b1 = 0.0f
        val c = (ug.size.packedValue shr 32).toInt().toFloat()
        val d = ug.size.packedValue
        lz6(b, b1, c, (d and 0xffffffffL).toInt().toFloat())
    }
}

/**
 * Maps ug into the space of the coordinates from findRootLayer via ug1.t(ug, z). When z is true,
 * each edge is clamped into 0..width and 0..height of ug1.g(); for example, a left edge of -5
 * becomes 0.
 */
fun getBoundingRect(ug: ug3, z: Boolean): lz6 {
    val ug1 = findRootLayer(ug)
    val f = (ug1.g() shr 32).toInt().toFloat()
    val f1 = (ug1.g() and 4294967295L).toInt().toFloat()
    val lz = ug1.t(ug, z)
    var bottom = lz.d
    var right = lz.c
    var top = lz.b
    var left = lz.a
    if (z) {
        if (left < 0.0f) {
            left = 0.0f
        }
        if (left > f) {
            left = f
        }
        if (top < 0.0f) {
            top = 0.0f
        }
        if (top > f1) {
            top = f1
        }
        if (right < 0.0f) {
            right = 0.0f
        }
        if (right > f) {
            right = f
        }
        if (bottom < 0.0f) {
            bottom = 0.0f
        }
        if (bottom > f1) {
            bottom = f1
        }
    }
    // A rectangle with zero width or height returns lz6.e before any corner is mapped; this
    // includes one squeezed flat by clamping, such as left and right both clamped to f.
    if (left == right || top == bottom) {
        return lz6.e
    }
    // Each corner is packed with x bits high and y bits low, as in packFloatPair, and each result
    // of w is unpacked the same way. The box is the min and max over all four corners, so it
    // encloses them even if w does not keep edges axis-aligned.
    val w = ug1.w((left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 4294967295L))
    val w1 = ug1.w((right.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 4294967295L))
    val w2 = ug1.w((right.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 4294967295L))
    val w3 = ug1.w((left.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 4294967295L))
    val x0 = Float.fromBits((w shr 32).toInt())
    val x1 = Float.fromBits((w1 shr 32).toInt())
    val x2 = Float.fromBits((w3 shr 32).toInt())
    val x3 = Float.fromBits((w2 shr 32).toInt())
    val min = minOf(x0, minOf(x1, minOf(x2, x3)))
    val max = maxOf(x0, maxOf(x1, maxOf(x2, x3)))
    val y0 = Float.fromBits((w and 4294967295L).toInt())
    val y1 = Float.fromBits((w1 and 4294967295L).toInt())
    val y2 = Float.fromBits((w3 and 4294967295L).toInt())
    val y3 = Float.fromBits((w2 and 4294967295L).toInt())
    val min1 = minOf(y0, minOf(y1, minOf(y2, y3)))
    val max1 = maxOf(y0, maxOf(y1, maxOf(y2, y3)))
    return lz6(min, min1, max, max1)
}

/**
 * Lengths are summed as a Long, and lf3.m receives whether that total equals its Int truncation
 * before the array is allocated. Each array is copied at the running offset; for example, sizes 2,
 * 0 and 3 give 5 elements, with copies starting at 0, 2 and 2.
 */
fun concatLongArrays(vararg ls: LongArray): LongArray {
    var l = 0L

    for (ls1 in ls) {
        l += ls1.size.toLong()
    }
    val i = l.toInt()
    lf3.m(l, "the total number of elements (%s) in the arrays must fit in an int", l == i.toLong())
    val result = LongArray(i)
    var i1 = 0
    for (ls2 in ls) {
        System.arraycopy(ls2, 0, result, i1, ls2.size)
        i1 += ls2.size
    }
    return result
}

/**
 * Looks up the declared no-argument constructor and throws RuntimeException, with a message from
 * rx6.m and the class, when it is missing or not public, or when calling it throws
 * InstantiationException or IllegalAccessException. The new instance is cast to yt9.
 */
fun createInstanceOf(modelClass: Class<*>): yt9 {
    val constructor: Constructor<*>
    try {
        constructor = modelClass.getDeclaredConstructor(*arrayOfNulls<Class<*>>(0))
    } catch (e: NoSuchMethodException) {
        throw RuntimeException(
            rx6.m(
                modelClass,
                "Cannot create an instance of ",
            ),
            e,
        )
    }
    if (!Modifier.isPublic(constructor.modifiers)) {
        throw RuntimeException(
            rx6.m(
                modelClass,
                "Cannot create an instance of ",
            ),
        )
    }
    return try {
        constructor.newInstance(*arrayOfNulls<Any>(0)) as yt9
    } catch (e: InstantiationException) {
        throw RuntimeException(
            rx6.m(
                modelClass,
                "Cannot create an instance of ",
            ),
            e,
        )
    } catch (e: IllegalAccessException) {
        throw RuntimeException(
            rx6.m(
                modelClass,
                "Cannot create an instance of ",
            ),
            e,
        )
    }
}

fun getActivityOrNull(o: PlayerViewModel): Activity? {
    val ref = o.F1
    // Returns null when F1 is null or its get() returns null.
    return ref?.get() as Activity?
}

fun runWithScope(
    mg: mg1,
    function: Function2<*, *, *>,
    continuation: Continuation<*>,
): Any? {
    // function is wrapped in f95 with null and 1, and whatever mg.a returns, including any
    // suspension marker, is passed straight back.
    return mg.a(
        f95(function, null, 1),
        continuation,
    )
}

fun isSameLong(l: Long, l1: Long): Boolean {
    return l == l1
}

abstract class AppUtilsBase {
    abstract fun applyValue(p0: n37, p1: Any?)

    abstract fun getCachedValue(): lz6?
}

/**
 * Keeps i when o is null, when there are no items, or when the key at i still equals o. Otherwise
 * it looks o up with getIndex and uses i only if that returns -1; for example, if key o moved from
 * index 3 to 5, a call with i = 3 returns 5.
 */
fun findIndexOfKey(i: Int, io: io3, o: Any?): Int {
    if (o != null && io.itemCount != 0 && (i >= io.itemCount || o != io.getKey(i))) {
        val d = io.getIndex(o)
        if (d != -1) {
            return d
        }
    }
    return i
}

fun findRootLayer(ug: ug3): ug3 {
    // Walk up to the root coordinates, then out to the outermost wrapping coordinator.
    var root = ug
    var parent = ug.parentLayoutCoordinates
    while (parent != null) {
        root = parent
        parent = parent.parentLayoutCoordinates
    }
    // A root that is not an xb5 is returned as it is; otherwise the v links are followed until one
    // is null.
    var outer = root as? xb5 ?: return root
    var wrappedBy = outer.v
    while (wrappedBy != null) {
        outer = wrappedBy
        wrappedBy = outer.v
    }
    return outer
}

/**
 * Reuses lw when it has the same xg instance, an equal a67.Z(gv, xg), the same density in lw.c.c
 * and the same qj instance. Failing that, it tries the static lw4.h entry with the same test, and
 * only then builds a new lw4 and stores it in lw4.h, replacing the entry every caller shares.
 */
fun rememberCachedMeasure(
    lw: lw4?,
    xg: xg3,
    gv: gv8,
    fs: fs1,
    qj: qj2,
): lw4 {
    if (lw != null && xg === lw.a && a67.Z(gv, xg) == lw.b && fs.density == lw.c.c && qj === lw.d) {
        return lw
    }
    val cached = lw4.h
    if (cached != null && xg === cached.a && a67.Z(gv, xg) == cached.b && fs.density == cached.c.c && qj === cached.d) {
        return cached
    }
    val l7 = a67.Z(gv, xg)
    val density = fs.density
    val n0 = fs.n0()
    val densityValues = Density(density, n0)
    val renderResult = lw4(xg, l7, densityValues, qj)
    lw4.h = renderResult
    return renderResult
}

fun collectMeasuredChildren(ua: ua3): ArrayList<Any?> {
    val node = (ua as gk4).C0()
    // One check on the parent decides whether every child contributes l() or m(); the children
    // keep their order in the result.
    val isNodeLookaheadIdle = isNodeLookaheadIdle(node)
    val collection = node.n() as x35
    val arrayList = ArrayList<Any?>((collection.e as p45).g)
    val size = collection.size
    var i = 0
    while (i < size) {
        val layoutNode = collection[i] as LayoutNode
        val m = if (isNodeLookaheadIdle) {
            layoutNode.l()
        } else {
            layoutNode.m()
        }
        arrayList.add(m)
        i++
    }
    return arrayList
}

/**
 * Returns normally only for an empty list. A non-null first element leads to ClassCastException,
 * and a null first element makes !! throw NullPointerException.
 */
fun checkNoElements(list: List<Any?>) {
    for (element in list) {
        element!!.javaClass
        throw ClassCastException()
    }
}
