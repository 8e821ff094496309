package com.chartboost.heliumsdk.impl

/** A value handed to observers of a LiveData. */
class Resource<T>(val data: T)
