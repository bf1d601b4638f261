// Stand-in for the ads SDK's initialisation status and its listener.
package adinit

class ConfigUpdate

fun interface ConfigUpdateListener {
    fun onConfigUpdated(configUpdate: ConfigUpdate)
}
