package com.sysalin.tv.core.server

import android.content.Context
import java.net.Inet4Address
import java.net.NetworkInterface

/** The device's address on the local network, for URLs that a phone on the same network opens. */
object DeviceIpAddress {
    /** The first IPv4 address of an interface that is up and not loopback; null when there is none. */
    @Suppress("UNUSED_PARAMETER")
    fun get(context: Context): String? {
        val interfaces = runCatching { NetworkInterface.getNetworkInterfaces() }.getOrNull() ?: return null
        for (networkInterface in interfaces.toList()) {
            if (!networkInterface.isUp || networkInterface.isLoopback) continue
            val address = networkInterface.inetAddresses.toList().firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
            if (address != null) return address.hostAddress
        }
        return null
    }
}
