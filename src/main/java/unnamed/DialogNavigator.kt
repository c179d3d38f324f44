/*
 * Navigator registered as "dialog": d passes each entry to b().f in list order, and e forwards the
 * pop to b().e before walking b().f.value.
 */
package unnamed

@f85("dialog")
public class DialogNavigator : g85() {
    override fun a(): m65 {
        val content = c51.a
        return ju1(this)
    }

    override fun d(entries: List<t55>, navOptions: d75?) {
        for (entry in entries) {
            b().f(entry)
        }
    }

    override fun e(popUpTo: t55, savedState: Boolean) {
        b().e(popUpTo, savedState)
        // Read after b().e has run; if popUpTo is absent, indexOf gives -1 and every entry in the
        // list reaches b().b.
        val popUpToIndex = b().f.value.indexOf(popUpTo)
        b().f.value.forEachIndexed { index, entry ->
            if (index > popUpToIndex) {
                b().b(entry)
            }
        }
    }
}
