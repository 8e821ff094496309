package com.chartboost.heliumsdk.network

import server.MediationServer

/** The mediation server stand-in on this machine, started once, with the networking's base URL setting pointed at it. */
object LocalMediationServer {
    val server: MediationServer = MediationServer().start().also {
        System.setProperty(ChartboostMediationNetworking.BASE_URL_PROPERTY, it.url)
    }
}
