/*
 * Checks small helpers: preference getters and their defaults, language and theme mapping, dialog
 * button listeners, the Play Store and VPN settings launchers, a cache key, an integer step
 * progression and the caption controller of a text input layout. Launches are observed through the
 * shadow of one lazily built IntroActivity. The No wrapper makes chosen launches throw, so the
 * fallback and toast paths run. Pending main-looper work, such as caption animations, is flushed
 * with idle.
 */
package com.taldario.vast

import android.content.ActivityNotFoundException
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import app.cache.ObjectKey
import app.dialogs.*
import app.inputfield.HelperTextController
import app.range.StepProgression
import com.google.android.material.textfield.TextInputLayout
import com.taldario.vast.activities.IntroActivity
import java.security.MessageDigest
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SmallPartsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built only when first used, so tests that never touch it build no activity.
     */
    private val act by lazy { Robolectric.buildActivity(IntroActivity::class.java).setup().get() }

    /**
     * Throws ActivityNotFoundException for intents that bad accepts and otherwise hands the start
     * to act, so successful starts still show up through started().
     */
    private inner class No(val bad: (Intent) -> Boolean) : ContextWrapper(act) {
        override fun startActivity(i: Intent) = if (bad(i)) throw ActivityNotFoundException() else super.startActivity(i)
    }

    /**
     * Reading the next started activity takes it off the queue, so each assertion sees only the
     * launch made since the last read.
     */
    private fun started() = shadowOf(act).nextStartedActivity
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Runs queued tasks and those due within the next second, long enough for the caption
     * animations to end.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun preferences() = with(PreferencesStore) {
        val prefs = getPreferences()
        // Removes three keys so the getters below report their defaults rather than values left by
        // earlier runs.
        prefs.edit().remove(keyLanguageCode).remove(fd.a_2.a(-55491836208410L)).remove(keyConnected).commit()
        val fav = hashSetOf("a", "b")
        setFavoriteServers(fav)
        assertEquals(fav, getFavoriteServers())
        assertEquals(fav, prefs.getStringSet(keyFavoriteServers, null))
        saveEndpoint("1.2.3.4", "1194")
        assertEquals("1.2.3.4", prefs.getString(keyEndpointIp, null))
        assertEquals("1194", prefs.getString(keyEndpointPort, null))
        assertEquals(fd.a_2.a(-55835433592090L), getLanguageCode())
        // With the keys cleared, the retry count defaults to 5 and the connected flag reads as
        // true until it is stored as false.
        assertEquals(5, getRetryCount())
        assertTrue(isConnected())
        prefs.edit().putBoolean(keyConnected, false).commit()
        assertFalse(isConnected())
    }

    @Test
    fun languageName() {
        // Null, blank and "default" all give the system-default label.
        for (c in listOf(null, " ", "default")) assertEquals("Default (System)", LanguageHelper.getLanguageName(app, c))
        assertEquals("français", LanguageHelper.getLanguageName(app, "fr"))
    }

    @Test
    fun theme() {
        // Maps to the AppCompat night modes: dark gives MODE_NIGHT_YES (2), light gives
        // MODE_NIGHT_NO (1), and an unknown name gives MODE_NIGHT_FOLLOW_SYSTEM (-1).
        for ((m, n) in listOf("dark" to 2, "light" to 1, "sepia" to -1)) {
            ThemeMode.applyTheme(m)
            assertEquals(n, AppCompatDelegate.getDefaultNightMode())
        }
    }

    @Test
    fun dialogButtons() {
        var ran = 0
        // Each listener runs its lambda once, with a null dialog and whatever button index is
        // passed.
        OkClickListener { ran++ }.onClick(null, 0)
        ConfirmClickListener { ran++ }.onClick(null, 1)
        ReloadClickListener { ran++ }.onClick(null, 2)
        assertEquals(3, ran)
        FinishAffinityClickListener(act).onClick(null, 0)
        assertTrue(act.isFinishing)
    }

    @Test
    fun storeLinkFallsBack() {
        val pkg = app.packageName
        StoreClickListener(act).onClick(null, 0)
        assertEquals("market://details?id=$pkg", started().dataString)
        StoreClickListener(No { it.scheme == "market" }).onClick(null, 0)
        assertEquals("https://play.google.com/store/apps/details?id=$pkg", started().dataString)
        assertNull(toast())
        StoreClickListener(No { true }).onClick(null, 0)
        assertNull(started())
        assertEquals(app.getString(R.string.no_app_event), toast())
    }

    @Test
    fun vpnSettings() {
        VpnSettingsClickListener(act).onClick(null, 0)
        assertEquals("android.settings.VPN_SETTINGS", started().action)
        assertNull(toast())
        // When no settings screen can be opened, the same no_app_event toast is shown.
        VpnSettingsClickListener(No { true }).onClick(null, 0)
        assertEquals(app.getString(R.string.no_app_event), toast())
    }

    @Test
    fun objectKey() {
        val k = ObjectKey(listOf("é"))
        val md = MessageDigest.getInstance("MD5")
        // Feeds the digest the UTF-8 bytes of the object's toString, "[é]" here, which is why a
        // non-ASCII character is used.
        k.updateDiskCacheKey(md)
        assertArrayEquals(MessageDigest.getInstance("MD5").digest("[é]".toByteArray()), md.digest())
        // Equality and hash follow the wrapped object, so a mutable and an immutable list with the
        // same items give equal keys.
        val same = ObjectKey(mutableListOf("é"))
        assertEquals(k, same)
        assertEquals(k.hashCode(), same.hashCode())
        assertNotEquals(k, ObjectKey(listOf("e")))
        // A missing system property yields null, and the constructor rejects it with
        // NullPointerException.
        assertThrows(NullPointerException::class.java) { ObjectKey(System.getProperty("no.such.key")) }
    }

    @Test
    fun stepProgression() {
        assertEquals(listOf(1, 4, 7, 10), StepProgression(1, 10, 3).toList())
        // The last element is the furthest value reachable from the start within the end: 1 to 9
        // by 3 stops at 7, and 10 down to 1 by -4 stops at 2. toString shows that last value, not
        // the end given.
        val up = StepProgression(1, 9, 3)
        assertEquals(listOf(1, 4, 7), up.toList())
        val down = StepProgression(10, 1, -4)
        assertEquals(listOf(10, 6, 2), down.toList())
        assertEquals("10 downTo 2 step 4", down.toString())
        assertEquals("1..7 step 3", up.toString())
        // Both progressions are empty: 3 up to 1, and 0 down to 5. Empty progressions are equal
        // whatever their bounds, and they hash to -1.
        val e = StepProgression(3, 1, 1)
        assertEquals(e, StepProgression(0, 5, -2))
        assertEquals(-1, e.hashCode())
        assertNotEquals(e, down)
        // A zero step is rejected, and so is Int.MIN_VALUE, whose negation overflows.
        for (s in listOf(0, Int.MIN_VALUE)) assertThrows(IllegalArgumentException::class.java) { StepProgression(1, 2, s) }
    }

    /**
     * Builds a controller for a layout whose EditText has start padding 7 and end padding 9. The
     * error view is added at index 1 and the helper view at index 2, with both enabled, helper
     * text "help", and captionState and pendingState both 1.
     */
    private fun controller(): HelperTextController {
        val l = TextInputLayout(app)
        l.addView(EditText(app).apply { setPaddingRelative(7, 0, 9, 0) })
        return HelperTextController(l).apply {
            errorView = TextView(app).apply { text = "err" }
            helperView = TextView(app)
            addIndicatorView(errorView, 1)
            addIndicatorView(helperView, 2)
            errorEnabled = true
            helperTextEnabled = true
            helperText = "help"
            captionState = 1
            pendingState = 1
        }
    }

    @Test
    fun indicators() {
        val c = controller()
        val extra = TextView(app)
        c.addIndicatorView(extra, 0)
        // Indexes 0 and 1 go into captionFrame, while index 2 goes straight into indicatorArea.
        assertEquals(listOf(c.captionFrame, c.captionFrame, c.indicatorArea), listOf(extra, c.errorView, c.helperView).map { it.parent })
        val top = app.resources.getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top)
        // The area copies the EditText's start and end padding and takes its top padding from the
        // material helper-text dimension.
        assertEquals(listOf(7, top, 9), c.indicatorArea.run { listOf(paddingStart, paddingTop, paddingEnd) })
        c.removeIndicatorView(extra, 0)
        c.removeIndicatorView(c.helperView, 2)
        // The area stays visible while any indicator is left and is hidden only when the last one
        // is removed.
        assertEquals(View.VISIBLE, c.indicatorArea.visibility)
        c.removeIndicatorView(c.errorView, 1)
        assertEquals(View.GONE, c.indicatorArea.visibility)
    }

    @Test
    fun updateIndicators() {
        for (animate in listOf(false, true)) {
            val c = controller()
            // Laying the layout out makes the controller animate. Without a layout the state jumps
            // straight to 2, but with one it stays at 1 until idle lets the animation end.
            if (animate) c.inputLayout.run { measure(0, 0); layout(0, 0, 300, 100) }
            c.updateIndicators()
            assertEquals(if (animate) 1 else 2, c.captionState)
            idle()
            assertEquals(2, c.captionState)
            // Once state 2 is reached, the helper is shown, the error view is hidden and its text
            // is cleared.
            assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(c.helperView.visibility, c.errorView.visibility))
            assertEquals("", c.errorView.text.toString())
            c.captionState = 1
            // With empty helper text there is no caption to show, so the state ends at 0.
            c.helperText = ""
            c.updateIndicators()
            idle()
            assertEquals(0, c.captionState)
        }
    }

    @Test
    fun shouldShowError() {
        val c = controller()
        c.errorText = "bad"
        assertTrue(c.shouldShowError())
        c.pendingState = 2
        assertFalse(c.shouldShowError())
        c.pendingState = 1
        c.errorText = ""
        assertFalse(c.shouldShowError())
    }
}
