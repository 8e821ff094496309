package com.chartboost.heliumsdk.utils

import kotlinx.serialization.json.Json

/**
 * The SDK's one JSON configuration: answers may carry fields its models do not declare.
 */
val heliumJson = Json { ignoreUnknownKeys = true }
