/*
 * Holds an OkHttp client together with an MDBList configuration in one value.
 */
package unnamed

import okhttp3.OkHttpClient

class ConfiguredHttpClient(val client: OkHttpClient, val configuration: MdbListConfiguration)
