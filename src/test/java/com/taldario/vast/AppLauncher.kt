/*
 * Renders two screens under Robolectric with native graphics. It builds MainActivity and waits for
 * its loading view to be gone, then builds IntroActivity from the intent MainActivity started. For
 * each screen it lays out the decor view at 480 by 800, prints every visible text in view-tree
 * order and saves a PNG under target/screens.
 */
package com.taldario.vast

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.taldario.vast.activities.IntroActivity
import com.taldario.vast.activities.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: starts the app from its manifest under Robolectric, prints the texts on
 * the main screen and the intro, and writes target/screens/main.png and intro.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun start() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        show("main", main) { main.findViewById<View>(R.id.loading).visibility == View.GONE }
        // nextStartedActivity is the intent MainActivity passed to startActivity, so the intro
        // starts as the app would start it; it is null if no activity was started.
        val intro = Robolectric.buildActivity(IntroActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        show("intro", intro) { true }
    }

    private fun show(name: String, activity: Activity, ready: () -> Boolean) {
        // Each round idles the looper and, until ready holds, sleeps 100 ms, so a screen that
        // never gets ready waits about 50 × 100 ms = 5 seconds.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ready()) return@repeat
            Thread.sleep(100)
        }
        val root = activity.window.decorView
        // EXACTLY specs force the 480 by 800 size whatever window size Robolectric reports.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        println("== $name screen")
        texts(root).forEach { println("   $it") }
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   (picture: $file)")
    }

    /**
     * Only visible views count, and a hidden group hides its whole subtree; a Button is a
     * TextView, so button labels are printed too.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
