/*
 * Holds the ParentalGuideApi it is built with as a public property.
 */
package unnamed

import com.sysalin.tv.data.remote.api.ParentalGuideApi

class ParentalGuideRepository(
    val parentalGuideApi: ParentalGuideApi,
)
