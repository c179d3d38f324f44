/*
 * Returns a value chosen by kind each time it is invoked. Kind 0 computes a receive window size
 * and logs it. Other kinds return fresh Compose state holders with fixed initial values,
 * serializers, an enum descriptor or Unit, and kind 5 always throws. The factory itself stores
 * nothing between calls.
 */
package unnamed

import android.util.Log

class LazyFactory(
    val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        // kind is matched exactly. Values from 29 up, and negative values, fall to the MediaType
        // serializer.
        when (kind) {
            0 -> {
                // 8 * 1024 * 1024 is 8388608 bytes, which is logged as requestedKb 8192.
                val requestedBytes = 8 * 1024 * 1024
                val requestedKb = requestedBytes / 1024

                val grant = SwitchFunctionReference()
                val ceiling = ActionDispatchRef()

                // If the grant call fails or does not return a Number, the granted size is taken
                // as 0 bytes.
                val grantedBytes = runCatching {
                    (grant.invoke(requestedBytes) as Number).toInt()
                }.getOrNull() ?: 0

                val grantedKb = grantedBytes / 1024

                // A null ceiling is logged as "-" instead of a kilobyte count.
                val tuningMaxBytes = ceiling.invoke() as Int?

                val tuningMaxKb = tuningMaxBytes?.let { it / 1024 } ?: "-"

                // Without a tuning ceiling, the grant must reach 16 MiB to count as used.
                val used = if (tuningMaxBytes != null) {
                    // For example, with a 4 MiB ceiling and 8 MiB granted, 8388608 > 4194304, so
                    // used is true. An equal grant does not count.
                    grantedBytes > tuningMaxBytes
                } else {
                    grantedBytes >= 16 * 1024 * 1024
                }

                // Wrapping the log call keeps a logging failure from changing the returned size.
                runCatching {
                    Log.i("ReceiveWindow", "RECEIVE_WINDOW: requestedKb=$requestedKb grantedKb=$grantedKb tuningMaxKb=$tuningMaxKb used=$used")
                }

                // The full requested size is returned only when the window counts as used.
                // Otherwise the result is 0.
                return if (used) requestedBytes else 0
            }
            1 -> {
                return DefaultHolder()
            }
            2 -> {
                return ComposeUiUtils.createStructuralState<Boolean>(false)
            }
            3 -> {
                return ComposeUiUtils.createStructuralState<Boolean>(false)
            }
            4 -> {
                return ComposeUiUtils.createStructuralState<Int>(0)
            }
            5 -> {
                // Kind 5 never produces a value.
                throw xi7("It is not possible to retrieve an array serializer using KClass alone, use KType instead or ArraySerializer factory")
            }
            6 -> {
                return vv(nk7.a)
            }
            7 -> {
                return ServerMediaKind.Companion.serializer()
            }
            8 -> {
                return ComposeUtils.createEnumDescriptor(
                    "com.sysalin.tv.data.mediaserver.ServerMediaKind",
                    ServerMediaKind.values()
                )
            }
            9, 10, 11 -> {
                return Unit
            }
            12 -> {
                return ComposeUiUtils.createStructuralState<String?>(null)
            }
            13 -> {
                return ComposeUiUtils.createStructuralState<Boolean>(false)
            }
            14, 15, 16, 17, 18, 19 -> {
                return Unit
            }
            20, 21, 22 -> {
                return vv(EpisodeSerializer)
            }
            23, 24 -> {
                return vv(SeasonSerializer)
            }
            25 -> {
                return vv(SimklEpisodeMutationDtoSerializer)
            }
            26 -> {
                return vv(TitleSerializer)
            }
            27, 28 -> {
                return vv(ImageSerializer)
            }
            else -> {
                return MediaType.Companion.serializer()
            }
        }
    }
}
