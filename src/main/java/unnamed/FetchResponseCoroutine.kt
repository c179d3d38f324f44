/*
 * Builds a network-origin loaded source from a raw response returned by loadRaw or, when there is
 * none, from the given response's body. Both refs are written in place, so the caller sees the raw
 * and converted responses afterwards.
 */
package unnamed

import kotlin.jvm.internal.Ref
import okio.Buffer

suspend fun ResponseLoader.fetchResponse(
    rawResponseRef: Ref.ObjectRef<RawResponse?>,
    convertedResponseRef: Ref.ObjectRef<ConvertedResponse?>,
    request: DataRequest,
    response: ConvertedResponse,
): LoadedSource? {
    val responseMediaType = mediaType
    rawResponseRef.element = loadRaw(rawResponseRef.element, convertedResponseRef.element, request, response)
    if (rawResponseRef.element != null) {
        convertedResponseRef.element = convert(rawResponseRef.element!!)
        val data = rawResponseRef.element!!.toData()
        val contentType = convertedResponseRef.element?.headers?.get("Content-Type")
        val mediaType = resolveContentType(responseMediaType, contentType)
        return LoadedSource(data, mediaType, SourceOrigin.NETWORK)
    }
    val body = response.body ?: throw IllegalStateException("body == null")
    val buffer: Buffer = body.readBuffer()
    // An empty body yields null instead of an empty source, while a missing body throws.
    if (buffer.size > 0L) {
        val data = buffer.decodeBuffer(charset())
        val mediaType = resolveContentType(responseMediaType, response.headers.get("Content-Type"))
        return LoadedSource(data, mediaType, SourceOrigin.NETWORK)
    }
    return null
}
