/*
 * Bundles the MDBListApi, LocalApi, LocalProviderSession and Moshi that are given at construction,
 * and exposes each one as a property.
 */
package unnamed

import com.squareup.moshi.Moshi
import com.sysalin.tv.data.remote.api.MDBListApi

class MdbListService(
    val api: MDBListApi,
    val localApi: LocalApi,
    val localProviderSession: LocalProviderSession,
    val moshi: Moshi,
)
