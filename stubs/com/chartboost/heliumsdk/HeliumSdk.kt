package com.chartboost.heliumsdk

/** Stand-in for the mediation SDK's entry object (the SDK is not served here): its version. */
object HeliumSdk {
    const val version = "4.0.0"
}
