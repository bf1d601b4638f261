package com.taldario.vast

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import app.dialogs.NotificationHelper
import app.dialogs.OriginalIpSaver
import app.dialogs.PreferencesStore
import app.dialogs.ProfileFetcher
import app.dialogs.UserSession
import app.fragments.SessionExtender
import app.fragments.VpnSessionController
import app.fragments.VpnSessionController.Service
import app.fragments.VpnSessionController.Timer
import com.sun.net.httpserver.HttpServer
import com.taldario.vast.activities.MainActivity
import com.taldario.vast.data.models.Server
import constants.VpnCredentials
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VpnTest {
    @get:Rule val tmp = TemporaryFolder()
    private val ctx: Context get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferencesStore.getPreferences()
    /**
     * Read relative to the working directory, so the tests must run from the project root.
     */
    private val ovpn = File("stubs/apiserver/configs/1.ovpn").readText()
    private lateinit var api: HttpServer

    @Before fun start() {
        tmp.newFile("1.ovpn").writeText(ovpn)
        // Config 2 is config 1 without its remote line, so it has no host to connect to.
        tmp.newFile("2.ovpn").writeText(ovpn.replace("remote localhost\n", ""))
        // Port 0 lets the system pick a free port, which base then reads back.
        api = apiserver.ApiServer.start(0, tmp.root.toPath())
        base(api.address.port)
        PreferencesStore.setFavoriteServers(hashSetOf("7"))
    }

    @After fun stop() = api.stop(0)

    /**
     * The optional path is appended to the base URL. Passing "servers/" sends every request into
     * the server's /servers/ context, where anything not shaped like /servers/{id}/config gets
     * 404.
     */
    private fun base(port: Int, path: String = "") =
        prefs.edit().putString(PreferencesStore.API_BASE_URL, "http://localhost:$port/$path").apply()

    private fun server(id: Int, file: Boolean, proto: String = "udp") =
        Server(id, "US", "NYC", "localhost", 1194, proto, "P$id", file)

    /**
     * Records the store's size before the call, so drop(n) returns only what this fetch added. The
     * result is "stored" followed by the number added, or "error".
     */
    private fun fetch(s: Server): Pair<String, List<qc.k_2>> {
        val store = qc.i_2.a(ctx).profiles
        val n = store.size
        var r = ""
        runBlocking {
            ProfileFetcher.getProfile(ctx, s, object : ProfileFetcher.ProfileCallback {
                override fun onSuccess() { r = "stored ${store.size - n}" }
                override fun onError(message: String) { r = "error" }
            })
        }
        return r to store.drop(n)
    }

    private fun check(p: qc.k_2, s: Server, conn: List<Any?>, fields: List<String?>) {
        assertEquals(conn, p.n0.single().let { listOf(it.v, it.w, it.x) })
        assertEquals(fields, listOf(p.C, p.D, p.z, p.B))
        assertEquals(listOf(s.profileName, s.id, s.countryCode, setOf("7")), listOf(p.w, p.x, p.y, p.p0))
    }

    @Test fun profileBuiltFromCredentials() {
        val s = server(5, false, fd.a_2.a(-58103176324378L).uppercase())
        val (r, added) = fetch(s)
        assertEquals("stored 1", r)
        val c = VpnCredentials
        check(added.single(), s, listOf("localhost", "1194", true), listOf(
            fd.a_2.a(-57914197763354L) + c.caCertificate, fd.a_2.a(-57961442403610L) + c.clientCertificate,
            fd.a_2.a(-58008687043866L) + c.clientKey, fd.a_2.a(-58055931684122L) + c.tlsKey))
        // The same credential path with "tcp" gives false for the third connection value, where
        // the upper-cased protocol above gives true.
        assertEquals(false, fetch(server(5, false, "tcp")).second.single().n0.single().x)
    }

    @Test fun profileFromDownloadedConfig() {
        val s = server(1, true)
        val (r, added) = fetch(s)
        assertEquals("stored 1", r)
        // For a downloaded config the connection values come from its remote line. The four fields
        // are the trimmed text between the ca, cert, key and tls-auth tags of the config file.
        check(added.single(), s, listOf("localhost", "443", false), listOf("ca", "cert", "key", "tls-auth")
            .map { ovpn.substringAfter("<$it>").substringBefore("</$it>").trim() })
    }

    @Test fun unknownServerOrNoRemoteEndsInErrorWithNothingStored() {
        // Id 99 has no file, so the server answers 404. Id 2 downloads but has no remote. Both end
        // in onError and add nothing.
        for (id in listOf(99, 2)) assertEquals("error" to emptyList<qc.k_2>(), fetch(server(id, true)))
    }

    private fun saveIp(): String? {
        // Presets "old", so a null result proves the saver overwrote the key rather than leaving
        // it alone.
        prefs.edit().putString(PreferencesStore.keyServerCountry, "old").apply()
        runBlocking { OriginalIpSaver.saveOriginalIP(ctx) }
        return prefs.getString(PreferencesStore.keyServerCountry, null)
    }

    @Test fun originalIpSaved() = assertEquals(InetAddress.getLoopbackAddress().hostAddress, saveIp())

    @Test fun originalIpUnreachableOrErrorStoresNull() {
        base(api.address.port, "servers/")
        assertNull(saveIp())
        // A port that was free and is closed again gives a connection failure rather than an HTTP
        // error; both cases store null.
        base(ServerSocket(0).use { it.localPort })
        assertNull(saveIp())
    }

    @Test fun notificationTexts() {
        val s = server(1, false)
        // This preference set to "de" makes the country come out in German, as in "Vereinigte
        // Staaten".
        prefs.edit().putString(fd.a_2.a(-55221253268762L), "de").apply()
        val st = qc.c_2.values()
        fun status(i: Int, t: Long = 5, srv: Server? = s) = NotificationHelper.getConnectionStatusText(ctx, st[i], srv, t)
        fun state(i: Int, srv: Server? = s) = NotificationHelper.getStateText(ctx, st[i], srv)
        UserSession.getInstance().isPremium = true
        val premium = status(1)
        UserSession.getInstance().isPremium = false
        // Worked example: an end time 3,725,500 ms ahead is 3,725.5 s, which is 1 h 2 min 5.5 s
        // and shows as "01:02:05". Premium users, and an end time of 0, get "You are safe"
        // instead. A missing server falls back to the preparing text.
        assertEquals(listOf("Preparing to connect…", "You are safe", "You are safe", "Disconnects in 01:02:05",
            "Tap to connect", "Connecting to Vereinigte Staaten…", "Preparing to connect…"),
            listOf(status(0), premium, status(1, 0), status(1, System.currentTimeMillis() + 3_725_500), status(6),
                status(3), status(1, 5, null)))
        assertEquals(listOf("Connected to Vereinigte Staaten", "Disconnected", "Connecting", "Connecting"),
            listOf(state(1), state(6), state(2), state(1, null)))
    }

    @Test fun flagIds() {
        fun flag(code: String?) = NotificationHelper.getCountryFlagResId(ctx, code?.let { server(1, false).copy(countryCode = it) })
        // US has its own flag, an unknown code gives flag_unknown, and no server gives 0.
        assertEquals(listOf(R.drawable.flag_us, R.drawable.flag_unknown, 0), listOf(flag("US"), flag("JP"), flag(null)))
    }

    @Test fun notificationCancelledOnlyWhenPreferenceFalse() {
        val nm = ctx.getSystemService(NotificationManager::class.java)
        for (on in listOf(true, false)) {
            // Posts notification 6 before each call, so the check shows whether the helper
            // cancelled it.
            nm.notify(6, Notification.Builder(ctx, "c").setSmallIcon(R.drawable.flag_us).build())
            prefs.edit().putBoolean(fd.a_2.a(-55341512353050L), on).apply()
            NotificationHelper.showNotificationIfNeeded(ctx, MainActivity::class.java)
            assertEquals(on, shadowOf(nm).getNotification(6) != null)
        }
    }

    @Test fun sessionExtendedBy30Minutes() {
        val t = Timer(false, 1, 2)
        SessionExtender(VpnSessionController(Service(t)))()
        // Adds 1,800,000 ms, which is 30 minutes, to both times: 1 becomes 1,800,001 and 2 becomes
        // 1,800,002.
        assertEquals(listOf(1_800_001L, 1_800_002L), listOf(t.endTime, t.expiryTime))
    }

    @Test fun sessionUnchangedWhenPermanentOrMissing() {
        val t = Timer(true, 1, 2)
        // A timer with its first flag true is left untouched. A service without a timer and a
        // controller without a service are skipped without throwing.
        listOf(VpnSessionController(Service(t)), VpnSessionController(Service()), VpnSessionController())
            .forEach { SessionExtender(it)() }
        assertEquals(listOf(1L, 2L), listOf(t.endTime, t.expiryTime))
    }
}
