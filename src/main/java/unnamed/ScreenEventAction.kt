/*
 * Runs one fixed action chosen by caseIndex. Indexes 0 to 16, 19 and 20 call screen.q(). The rest
 * call e65.p with screen, a route string, null and 6. Any index below 0 or above 28 takes the
 * licenses_attributions route.
 */
package unnamed

/**
 * Zero-arity lambda that, depending on caseIndex, calls q() on the navigation
 * controller or navigates it to a fixed route.
 */
class ScreenEventAction(
    val screen: t65,
    val caseIndex: Int,
) : Function0<Unit> {

    override fun invoke(): Unit {
        when (caseIndex) {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 -> {
                screen.q()
            }
            17 -> e65.p(screen, "catalog_order", null, 6)
            18 -> e65.p(screen, "collections", null, 6)
            19, 20 -> {
                screen.q()
            }
            21 -> e65.p(screen, "addon_manager", null, 6)
            22 -> e65.p(screen, "plugins", null, 6)
            23 -> e65.p(screen, "auth_qr_sign_in", null, 6)
            24 -> e65.p(screen, "manage_profiles", null, 6)
            25 -> e65.p(screen, "supporters_contributors", null, 6)
            26 -> e65.p(screen, "licenses_attributions", null, 6)
            27 -> {
                val code = ""
                // The route for 27 is "watch_party?" followed by "code=" and the value of code.
                val query = "code=" + code
                e65.p(screen, "watch_party?" + query, null, 6)
            }
            28 -> e65.p(screen, "supporters_contributors", null, 6)
            else -> e65.p(screen, "licenses_attributions", null, 6)
        }
    }
}
