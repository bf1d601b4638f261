package app.dialogs

import android.content.Context
import api.ApiClient
import com.taldario.vast.data.models.Server
import com.taldario.vast.helpers.ConfigParser
import constants.VpnCredentials
import java.io.ByteArrayInputStream
import java.io.InputStreamReader

object ProfileFetcher {

    /**
     * getProfile calls onError and returns if the config download or parse fails; otherwise it
     * calls onSuccess after storing the profile.
     */
    interface ProfileCallback {
        fun onSuccess()
        fun onError(message: String)
    }

    /**
     * Fetches a VPN profile for the given server.
     * Calls [callback.onSuccess] if the profile was successfully added to the store,
     * or [callback.onError] on failure.
     */
    suspend fun getProfile(
        context: Context,
        serverInfo: Server,
        callback: ProfileCallback
    ) {
        val profile: qc.k_2

        if (!serverInfo.useFile) {
            // Build the profile from the server's address and the bundled credentials
            profile = qc.k_2()
            dg.a_2.a.a(fd.a_2.a(-57677974562074L))
            profile.b()
            profile.N = true
            profile.G = true
            profile.A = fd.a_2.a(-57781053777178L)
            profile.Z = fd.a_2.a(-57824003450138L)
            profile.h0 = fd.a_2.a(-57875543057690L)
            profile.v = 0
            fd.a_2.a(-57905607828762L)
            profile.a0 = true
            profile.d0 = true
            profile.Q = true
            profile.T = null
            profile.S = null

            // The index order matters below: 0 CA, 1 client certificate, 2 client key, 3 TLS key.
            val credentials = listOf(
                VpnCredentials.caCertificate,
                VpnCredentials.clientCertificate,
                VpnCredentials.clientKey,
                VpnCredentials.tlsKey
            )

            // Each field is a fixed prefix joined with its credential text.
            profile.C = fd.a_2.a(-57914197763354L) + credentials[0]
            profile.D = fd.a_2.a(-57961442403610L) + credentials[1]
            profile.z = fd.a_2.a(-58008687043866L) + credentials[2]
            profile.B = fd.a_2.a(-58055931684122L) + credentials[3]

            val connection = qc.b_2()
            connection.v = serverInfo.ip
            // The port is stored as text.
            connection.w = serverInfo.port.toString()
            connection.x = serverInfo.protocol.equals(fd.a_2.a(-58103176324378L), true)
            // This profile gets exactly one connection, for this server.
            profile.n0 = arrayOf(connection)

        } else {
            // Download the server's config and parse it
            try {
                val result = ApiClient.getService(context).getServerConfig(serverInfo.id)
                // A response without a body throws here, which the catch turns into onError.
                val profileData = result.b as String
                val parser = ConfigParser()
                parser.parseConfig(InputStreamReader(ByteArrayInputStream(
                    profileData.toByteArray(Charsets.UTF_8)
                )))
                fd.a_2.a(-56797506266394L)
                // profile is a val set once in each branch; the catch returns, so it is always
                // assigned below.
                profile = parser.convertProfile()
            } catch (e: Exception) {
                dg.a_2.a.d(e, fd.a_2.a(-57063794238746L))
                callback.onError(fd.a_2.a(-57158283519258L))
                return
            }
            fd.a_2.a(-57252772799770L)
        }

        // Tag the profile with the server identity
        profile.w = serverInfo.profileName
        profile.x = serverInfo.id
        profile.y = serverInfo.countryCode
        profile.p0 = PreferencesStore.getFavoriteServers()

        // The profile is stored before onSuccess, so the callback runs after it is added.
        qc.i_2.a(context).b(profile)
        callback.onSuccess()
    }
}
