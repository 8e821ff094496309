package com.chartboost.heliumsdk.network

import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Retrofit instance using the shared client with scalar and JSON converters.
 */
private val retrofitInstance: Retrofit by lazy {
    // Converters are tried in the order they were added, so String bodies are handled as plain
    // text before the JSON converter is consulted.
    Retrofit.Builder()
        .baseUrl("https://adsdk.example")
        .client(ChartboostMediationNetworking.client)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(ChartboostMediationNetworking.jsonConverter)
        .build()
}
