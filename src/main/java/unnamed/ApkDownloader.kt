/*
 * Holds the OkHttpClient passed in; the class has no other member.
 */
package unnamed

import okhttp3.OkHttpClient

class ApkDownloader(
    val client: OkHttpClient,
)
