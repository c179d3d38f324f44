/*
 * Converts SimklStoredAuthMetadata to and from a kotlinx.serialization format with five optional
 * fields. deserialize reads element indices until -1, notes each field seen in a bit mask, and
 * passes that mask with the values to the constructor. serialize writes a field only when it is
 * non-null or true, unless composite.d returns true. Both directions rely on the descriptor built
 * in init, whose element order matches the indices used here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.serialization.UnknownFieldException

object SimklStoredAuthMetadataSerializer : io2 {

    /**
     * Assigned once in init, before any method reads it.
     */
    private val descriptor: ki7

    override fun getDescriptor(): ki7 {
        return descriptor
    }

    /**
     * The order must match indices 0 to 4. Every serializer except the Boolean one at index 2 is
     * wrapped with lf0.c.
     */
    override fun childSerializers(): Array<ef3> {
        val stringSerializer = rh8.a
        val username = lf0.c(stringSerializer)
        val accountId = lf0.c(g34.a)
        val watermark = lf0.c(stringSerializer)
        val pinSession = lf0.c(SimklPinSessionSerializer)
        return arrayOf<ef3>(
            username,
            accountId,
            vc0.a,
            watermark,
            pinSession
        )
    }

    override fun deserialize(decoder: en1): SimklStoredAuthMetadata {
        val serialDescriptor = descriptor
        val composite = decoder.b(serialDescriptor)
        // Bit n marks field n as read; for example, if only username and pinSession are present,
        // mask is 1 + 16 = 17.
        var mask = 0
        var hasFetchedUserSettings = false
        var username: String? = null
        var accountId: Long? = null
        var settingsActivityWatermark: String? = null
        var pinSession: SimklPinSession? = null
        var reading = true
        while (reading) {
            // Index -1 ends the object. Any index outside 0..4 throws UnknownFieldException.
            val index = composite.v(serialDescriptor)
            when (index) {
                -1 -> reading = false
                0 -> {
                    // The earlier value goes back into m, so a repeated index passes m what was
                    // read before.
                    username = composite.m(
                        serialDescriptor,
                        0,
                        rh8.a,
                        username
                    ) as String?
                    mask = mask or 1
                }
                1 -> {
                    accountId = composite.m(
                        serialDescriptor,
                        1,
                        g34.a,
                        accountId
                    ) as Long?
                    mask = mask or 2
                }
                2 -> {
                    // Read with B rather than m, so this field takes a plain Boolean with no
                    // serializer argument.
                    hasFetchedUserSettings =
                        composite.B(serialDescriptor, 2)
                    mask = mask or 4
                }
                3 -> {
                    settingsActivityWatermark = composite.m(
                        serialDescriptor,
                        3,
                        rh8.a,
                        settingsActivityWatermark
                    ) as String?
                    mask = mask or 8
                }
                4 -> {
                    pinSession = composite.m(
                        serialDescriptor,
                        4,
                        SimklPinSessionSerializer,
                        pinSession
                    ) as SimklPinSession?
                    mask = mask or 16
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Closes the composite opened with decoder.b; this runs only after the loop reaches -1.
        composite.a(serialDescriptor)
        // Fields never read keep their starting null or false, and their mask bits stay 0.
        return SimklStoredAuthMetadata(
            mask,
            username,
            accountId,
            hasFetchedUserSettings,
            settingsActivityWatermark,
            pinSession
        )
    }

    override fun serialize(encoder: t42, value: Any?) {
        val metadata = value as SimklStoredAuthMetadata
        val serialDescriptor = descriptor
        val composite = encoder.b(serialDescriptor)
        // A null username is skipped unless d returns true, in which case null is written.
        if (composite.d(serialDescriptor) || metadata.username != null) {
            composite.p(
                serialDescriptor,
                0,
                rh8.a,
                metadata.username
            )
        }
        if (composite.d(serialDescriptor) || metadata.accountId != null) {
            composite.p(
                serialDescriptor,
                1,
                g34.a,
                metadata.accountId
            )
        }
        // For the Boolean field, false plays the role that null plays elsewhere and is omitted in
        // the same way.
        if (composite.d(serialDescriptor) || metadata.hasFetchedUserSettings) {
            composite.i(
                serialDescriptor,
                2,
                metadata.hasFetchedUserSettings
            )
        }
        if (composite.d(serialDescriptor) || metadata.settingsActivityWatermark != null) {
            composite.p(
                serialDescriptor,
                3,
                rh8.a,
                metadata.settingsActivityWatermark
            )
        }
        if (composite.d(serialDescriptor) || metadata.pinSession != null) {
            composite.p(
                serialDescriptor,
                4,
                SimklPinSessionSerializer,
                metadata.pinSession
            )
        }
        // Ends the composite only after all five fields, matching encoder.b above.
        composite.a(serialDescriptor)
    }

    init {
        val generated = li6(
            "com.sysalin.tv.data.simkl.SimklStoredAuthMetadata",
            this,
            5
        )
        // Names go in index order 0 to 4, each with true as its second argument to j.
        generated.j("username", true)
        generated.j("accountId", true)
        generated.j("hasFetchedUserSettings", true)
        generated.j("settingsActivityWatermark", true)
        generated.j("pinSession", true)
        descriptor = generated
    }
}
