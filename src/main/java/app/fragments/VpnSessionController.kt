/*
 * A controller may hold a service, which may hold a timer; every link is mutable and may be null.
 */
package app.fragments

/** The running VPN service, if any, and its session timer. */
class VpnSessionController(var vpnService: Service? = null) {

    class Service(var timer: Timer? = null)

    class Timer(val isPermanent: Boolean, var endTime: Long, var expiryTime: Long)
}
