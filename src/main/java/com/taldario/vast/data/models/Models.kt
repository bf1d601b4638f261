/*
 * Plain value types: a server entry, a setting whose value may be null, and a notification row
 * without its read flag.
 */
package com.taldario.vast.data.models

data class Server(
    val id: Int,
    val countryCode: String,
    val city: String,
    val ip: String,
    val port: Int,
    val protocol: String,
    val profileName: String,
    val useFile: Boolean,
)

class Setting(private val value: String?) {
    fun getValue() = value
}

data class Notification(val id: Int, val title: String, val text: String)
