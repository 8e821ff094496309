package com.chartboost.heliumsdk.network

import com.chartboost.heliumsdk.domain.ChartboostMediationError
import retrofit2.Response

// Stand-ins for the mediation SDK's endpoints and error mapping (the SDK is not served here).

/** The mediation server's paths, relative to its base URL. */
object Endpoints {
    enum class Rtb(val endpoint: String) {
        AUCTIONS("v3/auctions"),
    }

    object Sdk {
        enum class Event(val endpoint: String) {
            LOAD("v1/event/load"),
            SHOW("v1/event/show"),
            WINNER("v1/event/winner"),
            ADLOAD("v1/event/adload"),
            BANNER_SIZE("v1/event/banner_size"),
            HELIUM_IMPRESSION("v1/event/helium_impression"),
            CLICK("v1/event/click"),
        }
    }
}

data class NetworkError(val chartboostMediationError: ChartboostMediationError)

/** The error an answer stands for: a server failure (5xx) is one; other answers carry none. */
object NetworkErrorTransformer {
    fun transform(response: Response<*>): NetworkError? =
        if (response.code() in 500..599) NetworkError(ChartboostMediationError.CM_AD_SERVER_ERROR) else null
}
