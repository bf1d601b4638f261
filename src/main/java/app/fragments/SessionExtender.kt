package app.fragments

/**
 * Extends the running session by thirty minutes unless its timer is permanent.
 */
class SessionExtender(private val controller: VpnSessionController) : () -> Unit {
    override fun invoke() {
        // Nothing changes if there is no service, no timer, or the timer is permanent.
        controller.vpnService?.timer?.takeUnless { it.isPermanent }?.let {
            val thirtyMinutesInMillis = 30L * 60 * 1000 // 30 minutes in ms
            // End and expiry both move by 1,800,000 ms.
            it.endTime += thirtyMinutesInMillis
            it.expiryTime += thirtyMinutesInMillis
        }
    }
}
