// Stand-in for the consent SDK's internals. Consent status lives in the SDK's SharedPreferences under
// "consent_status" (0 unknown, 1 not required, 2 required, 3 obtained); an information update gives a
// form source while consent is required. A form is a WebView page that counts as ready once its page
// is loaded. Nothing here asks a server.
package g6

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.gms.internal.consent_sdk.zzj
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/** The SDK's per-application component: its executor, form loader and consent information. */
class p0_2 private constructor(val app: Application) {
    @JvmField
    val c = Executor { j0_2.a.post(it) }
    private val loader = FormLoader(g_2(app))
    val info = s0_2(g0_2(app, app.getSharedPreferences("consent_sdk", Context.MODE_PRIVATE), mutableSetOf()), this, loader)

    fun Y() = loader

    /** b holds the form source; a() starts a form builder. */
    class FormLoader(private val component: g_2) {
        @JvmField
        val b = AtomicReference<String?>()
        val a: FormLoader get() = this

        fun a_7() = FormBuilder(component)
    }

    class FormBuilder(@JvmField val v: Any) {
        @JvmField
        var w: String? = null
    }

    companion object {
        private var instance: p0_2? = null

        @JvmStatic
        fun Q(context: Context): p0_2 {
            val app = context.applicationContext as Application
            return instance?.takeIf { it.app === app } ?: p0_2(app).also { instance = it }
        }
    }
}

/** The application a form is built for. */
class g_2(val a: Application)

/** Builds a form page from a form source. */
class f_2(private val component: g_2, private val source: String, unused: Any?) {
    val a: f_2 get() = this

    fun a_7() = l_2(component.a, l_2.Page("https://consent.invalid/", source))
}

/** A consent form. */
class l_2(@JvmField val a: Application, @JvmField val d: Page) : j8.a_2 {
    @JvmField val b = Host()
    @JvmField val e: Any = s_2(this)
    @JvmField var f: Dialog? = null
    lateinit var g: r
    @JvmField val h = AtomicBoolean()
    @JvmField val i = AtomicReference<k_2?>()
    @JvmField val j = AtomicReference<j8.a_2.a_3?>()
    @JvmField val k = AtomicReference<j_2?>()

    class Host {
        @JvmField var a: Activity? = null
    }

    class Page(@JvmField val a: String, @JvmField val b: String)
}

/** Makes a form's web view. */
class s_2(private val form: l_2) {
    fun a_7() = r(form)
}

/** A form's web view: once its page is in, the form is ready. */
class r(private val form: l_2) : WebView(form.a) {
    fun a(event: String, args: String) = evaluateJavascript("$event('$args')", null)

    override fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, historyUrl: String?) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
        form.i.getAndSet(null)?.a(form)
    }
}

class q_2(val a: r) : WebViewClient()

/** A form's load listeners. */
class k_2(private val onLoaded: j8.e_2.a_3, private val onFailed: j8.e_2.b_3) {
    fun a(form: l_2) = onLoaded.a(form)
    fun b(error: zzj) = onFailed.b(error)
}

/** Closes a shown form when its activity is destroyed. */
class j_2(private val form: l_2, private val activity: Activity) : Application.ActivityLifecycleCallbacks {
    override fun onActivityDestroyed(destroyed: Activity) {
        if (destroyed !== activity) return
        form.f?.dismiss()
        form.a.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}

/** The main thread's handler. */
object j0_2 {
    @JvmStatic
    val a get() = Handler(Looper.getMainLooper())
}

/** The SDK's store: its preferences and the extra keys it wrote to the app's own preferences. */
class g0_2(@JvmField val a: Context, @JvmField val b: SharedPreferences, @JvmField val c: MutableSet<String>) {
    companion object {
        /** Removes the given keys from the app's default preferences. */
        @JvmStatic
        fun b(context: Context, keys: Set<String>) {
            val editor = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE).edit()
            keys.forEach { editor.remove(it) }
            editor.apply()
        }
    }
}

/** Consent information: a consent form is available while the loader holds a form source. */
class s0_2(@JvmField val a: g0_2, @JvmField val b: p0_2, @JvmField val c: p0_2.FormLoader) : j8.b_2 {
    override fun a() = c.b.get() != null
}

/** An information update: reads the stored status and gives a form source while consent is required. */
class v0_2(
    private val executor: p0_2,
    private val activity: Activity,
    private val params: j8.c_2,
    private val onSuccess: j8.b_2.a_3,
    private val onFailure: j8.b_2.b_3,
) : Runnable {
    /**
     * The activity and request parameters are ignored and the failure listener is never called, so
     * every update succeeds with the stored status, unlike the SDK's update, which can fail and
     * report to its failure listener.
     */
    override fun run() {
        val info = executor.info
        val required = info.a.b.getInt("consent_status", 0) == 2
        info.c.b.set(if (required) FORM_PAGE else null)
        onSuccess.a()
    }

    private companion object {
        const val FORM_PAGE = "<html><body><h1>Consent</h1><p>This app and its partners use data for ads.</p></body></html>"
    }
}
