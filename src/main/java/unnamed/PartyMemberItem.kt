/*
 * Renders one party member in one of two forms, and the constructor used to build the object
 * decides which. Kind 0 wraps PartyMemberRow and hands it a remove action, which is built only
 * when a host views someone else's entry. Kind 1 lays the member out directly. It shows a
 * PartyStatusBadge sized 44, then a weighted column holding a row with the name and host label,
 * then a status line, then a close icon when the callback is set. Both the badge status and the
 * status line come from memberPresence compared with the session's contentId.
 */
package unnamed

import kotlin.ranges.coerceAtMost

class PartyMemberItem : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Holds an n45 for kind 0, or a Function0 or null for kind 1. invoke casts it back according
     * to kind.
     */
    val callback: Any?
    val kind: Int
    /**
     * Kind 0 passes this straight to PartyMemberRow. Kind 1 uses it as the behind value for the
     * viewer's own entry.
     */
    val lastActiveAt: Long?
    val member: PartyMember
    val party: Party
    val timestamp: Long

    /**
     * Sets kind 0. In this constructor party comes before member, while the kind 1 constructor
     * takes member first.
     */
    constructor(party: Party, member: PartyMember, timestamp: Long, lastActiveAt: Long?, callback: n45<Any?>) {
        this.kind = 0
        this.party = party
        this.member = member
        this.timestamp = timestamp
        this.lastActiveAt = lastActiveAt
        this.callback = callback
    }

    constructor(member: PartyMember, party: Party, timestamp: Long, callback: Function0<Unit>?, lastActiveAt: Long?) {
        this.kind = 1
        this.member = member
        this.party = party
        this.timestamp = timestamp
        this.callback = callback
        this.lastActiveAt = lastActiveAt
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // R() results are compared with this by identity. A match makes the code build a new value
        // and pass it to o0.
        val empty = y61.a
        val callback = this.callback
        when (this.kind) {
            0 -> {
                val state = callback as n45<Any?>
                val animatedVisibilityScope = p1 as xp
                val composer = p2 as a71
                val party = this.party
                val isHost = party.isHost()
                val member = this.member
                val onRemove: Function0<Unit>?
                // Only the host gets a remove action, and never on their own entry
                if (isHost && member.id != party.selfId) {
                    val composerImpl = composer as un2
                    composerImpl.d0(974621917)
                    // A new kf5 for member and state is built when f returns true for member or
                    // R() returns the empty marker. Otherwise the R() result is cast and used as
                    // is.
                    val changed = composerImpl.f(member)
                    var rememberedValue = composerImpl.R()
                    if (changed || rememberedValue === empty) {
                        rememberedValue = kf5(member, state, 1)
                        composerImpl.o0(rememberedValue)
                    }
                    onRemove = rememberedValue as Function0<Unit>
                    composerImpl.p(false)
                } else {
                    // Both branches call d0 with their own key and then p(false). This keeps the
                    // call sequence the same shape whichever way the host check goes.
                    val composerImpl = composer as un2
                    composerImpl.d0(974709492)
                    composerImpl.p(false)
                    onRemove = null
                }
                PartyMemberRow(party, member, this.timestamp, onRemove, this.lastActiveAt, composer, 0)
                return Unit
            }

            else -> {
                val onClick = callback as Function0<Unit>?
                val columnScope = p1 as j67
                val composer = p2 as a71
                // p3 carries an Int bitmask. When the bits under mask 6 are clear, 4 is added if f
                // returns true for columnScope, and 2 otherwise. For example, p3 = 0 with f
                // returning false gives 2.
                var bitmask = p3 as Int
                if ((bitmask and 6) == 0) {
                    val changeMask = if ((composer as un2).f(columnScope)) 4 else 2
                    bitmask = bitmask or changeMask
                }
                // shouldExec is false only when the bits under 0x13 equal exactly 18. Bitmask 2
                // gives 2, which is not 18, so it is true, while bitmask 18 gives false. Bit 0
                // goes to U as hasChanged, and U's result chooses between all the drawing below
                // and X().
                val shouldExec = (bitmask and 0x13) != 18
                val hasChanged = bitmask and 1
                val composerImpl = composer as un2
                if (composerImpl.U(hasChanged, shouldExec)) {
                    val size = 44f
                    val party = this.party
                    val member = this.member
                    val presence = memberPresence(party, member)
                    val selfId = party.selfId
                    val session = party.session
                    var name = member.name
                    val memberId = member.id
                    // With no presence the status is Offline, and presence on content other than
                    // the session's contentId gives Away. Otherwise the activity ordinal decides:
                    // 0 and 4 give Away, 1 and 2 give Busy, 3 gives Watching, and any other
                    // ordinal throws.
                    val status: PresenceStatus = if (presence == null) {
                        PresenceStatus.Offline
                    } else if (presence.contentId != session.contentId()) {
                        PresenceStatus.Away
                    } else {
                        when (presence.activity.ordinal) {
                            0 -> PresenceStatus.Away
                            1, 2 -> PresenceStatus.Busy
                            3 -> PresenceStatus.Watching
                            4 -> PresenceStatus.Away
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    // The badge is emitted before the column, with size 44 and the stored
                    // timestamp.
                    PartyStatusBadge(member, null, size, status, this.timestamp, composer, 384, 2)

                    // Column holding the name row and the status line
                    val modifier = d05.b
                    // Weight 1.0 goes through columnScope.a. Only the column gets this weighted
                    // modifier; the row and the icon use the plain d05.b.
                    val weighted = columnScope.a(modifier, 1.0f, true)
                    val spacing = DefaultSpacing
                    val columnPolicy = k01.a(qv.g(spacing.columnGap), if0.s, composer, 0)
                    val columnKeyHash = composerImpl.T.hashCode()
                    val columnLocals = composerImpl.l()
                    val columnModifier = ph0.K(composer, weighted)
                    val nodeFactory = r61.b
                    // The column and the row nodes follow the same sequence. First h0, then
                    // k(nodeFactory) when S is true or r0() otherwise, then the measure policy,
                    // locals, key hash, node and modifier applied through o67 with the matching
                    // r61 setters. The row folds the key hash and node steps into one kb2.o call.
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = r61.f
                    o67.U(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = r61.e
                    o67.U(composer, columnLocals, setLocals)
                    val setKeyHash = r61.g
                    o67.U(composer, columnKeyHash, setKeyHash)
                    val setNode = r61.h
                    o67.R(composer, setNode)
                    val setModifier = r61.d
                    o67.U(composer, columnModifier, setModifier)

                    // Row with the name and the host label
                    val rowPolicy = h67.a(qv.g(spacing.rowGap), if0.q, composer, 48)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.l()
                    val rowModifier = ph0.K(composer, modifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    o67.U(composer, rowPolicy, setMeasurePolicy)
                    o67.U(composer, rowLocals, setLocals)
                    kb2.o(rowKeyHash, composer, setKeyHash, composer, setNode)
                    o67.U(composer, rowModifier, setModifier)
                    // For the viewer's own entry the name becomes name + " (" + a string resource
                    // + ")". Other entries keep the name unchanged, and both branches still call
                    // d0 and p(false).
                    if (memberId == selfId) {
                        composerImpl.d0(1990927690)
                        name = name + " (" + m57.O(2131822745, composer) + ")"
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(1991042359)
                        composerImpl.p(false)
                    }
                    if (!(1.0f > 0.0)) {
                        z73.a("invalid weight; must be greater than zero")
                    }
                    // The name text receives nameWeight, while the host label call passes null in
                    // that slot.
                    val nameWeight = jm3(1.0f.coerceAtMost(Float.MAX_VALUE), false)
                    val localTypography = xl9.a
                    val nameStyle = (composerImpl.j(localTypography) as ul9).j
                    val nameFontWeight = sk2.j
                    val localColors = pw8.a
                    ku8.b(name, nameWeight, (composerImpl.j(localColors) as he5).l, 0L, nameFontWeight, null, 0L, null, 0L, 2, false, 1, 0, null, nameStyle, composer,
                        196608, 3120, 55256)
                    // This compares with hostId, not selfId, so the viewer's own entry can show
                    // both the suffix and the host label.
                    if (memberId == party.hostId) {
                        composerImpl.d0(1991535197)
                        val hostLabel = m57.O(2131822693, composer)
                        val labelStyle = (composerImpl.j(localTypography) as ul9).n
                        val labelFontWeight = sk2.k
                        ku8.b(hostLabel, null, (composerImpl.j(localColors) as he5).h, 0L, labelFontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer,
                            196608, 0, 65498)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(1991825977)
                        composerImpl.p(false)
                    }
                    // Ends the name row. The column ends with the p(true) after the status text.
                    composerImpl.p(true)

                    // How far the member is behind; only known while they watch the same content
                    val behindBy: Long? = if (memberId == selfId) {
                        this.lastActiveAt
                    } else {
                        var behindPresence = memberPresence(party, member)
                        if (behindPresence != null) {
                            if (behindPresence.activity != MemberActivity.Behind || behindPresence.contentId != session.contentId()) {
                                behindPresence = null
                            }
                            if (behindPresence != null) {
                                behindPresence.behindBy ?: 0L
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }
                    val statusText: String
                    // Any non-null behindBy, including 0, yields the formatted-duration string
                    // from P. A Behind member with no behindBy therefore shows formatDuration(0).
                    if (behindBy != null) {
                        composerImpl.d0(-474315782)
                        statusText = m57.P(2131822674, arrayOf<Any?>(formatDuration(behindBy)), composer)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-474212490)
                        val currentPresence = memberPresence(party, member)
                        // No presence gives one resource. Presence on other content picks its text
                        // by whether the activity is Browsing. On the same content, ordinals 0, 1,
                        // 2 and 3-4 each map to their own resource, and other ordinals throw.
                        val textRes: Int = if (currentPresence == null) {
                            2131822734
                        } else {
                            val activity = currentPresence.activity
                            if (currentPresence.contentId != session.contentId()) {
                                if (activity == MemberActivity.Browsing) 2131822731 else 2131822732
                            } else {
                                when (activity.ordinal) {
                                    0 -> 2131822731
                                    1 -> 2131822733
                                    2 -> 2131822730
                                    3, 4 -> 2131822735
                                    else -> throw NoWhenBranchMatchedException()
                                }
                            }
                        }
                        statusText = m57.O(textRes, composer)
                        composerImpl.p(false)
                    }
                    // dq5(4) is built and stored through o0 only when R() returns the empty
                    // marker. Otherwise the R() result is cast and used.
                    var transitionSpec = composerImpl.R()
                    if (transitionSpec === empty) {
                        transitionSpec = dq5(4)
                        composerImpl.o0(transitionSpec)
                    }
                    // statusText goes to zo.b together with transitionSpec and the label
                    // "partyMemberStatus". The p(true) that follows ends the column.
                    zo.b(statusText, null, transitionSpec as Function1<Any?, Any?>, null, "partyMemberStatus", null, j5a.B, composer, 1597824, 42)
                    composerImpl.p(true)

                    // The close icon appears only when the kind 1 callback is non-null. Both
                    // branches call d0 and p(false) with their own keys.
                    if (onClick != null) {
                        composerImpl.d0(182629849)
                        var closeIcon = ro0.a
                        if (closeIcon == null) {
                            // Rounded close icon, built once and cached
                            val builder = l43("Rounded.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                            val fill = r68(oz0.b)
                            val path = lq0.b(18.3f, 5.71f)
                            path.g(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                            path.j(12.0f, 10.59f)
                            path.j(7.11f, 5.7f)
                            path.g(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                            path.g(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                            path.j(10.59f, 12.0f)
                            path.j(5.7f, 16.89f)
                            path.g(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                            path.g(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                            path.j(12.0f, 13.41f)
                            path.k(4.89f, 4.89f)
                            path.g(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                            path.g(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                            path.j(13.41f, 12.0f)
                            path.k(4.89f, -4.89f)
                            path.g(0.38f, -0.38f, 0.38f, -1.02f, 0.0f, -1.4f)
                            path.e()
                            l43.a(builder, path.b, 0, fill)
                            closeIcon = builder.b()
                            // ro0.a is a shared static field, so the path above is built only
                            // while that field is null.
                            ro0.a = closeIcon
                        }
                        val description = m57.O(2131822715, composer)
                        val tint = (composerImpl.j(localColors) as he5).n
                        // The icon's description is a string resource, its tint is the n color,
                        // and its modifier is the plain one passed to b.n with 20f.
                        k33.a(closeIcon, description, androidx.compose.foundation.layout.b.n(modifier, 20f), tint, composer, 384, 0)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(182880019)
                        composerImpl.p(false)
                    }
                } else {
                    // X() runs in place of all the drawing above when U returns false.
                    composerImpl.X()
                }
                return Unit
            }
        }
    }

}
