package se.raltelin.primetime

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README: `mvn -B test -Dtest=StartApp`; its name keeps it out of `mvn verify`'s tests): starts the
 * stand-in servers, then the app as Android starts it from the launcher (App, then the launcher activity and each
 * activity it hands on to), and shows the screen it stays on: the activity, its visible texts, and a PNG under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        TestHost.server()
        TestHost.installBrowser()
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            val shown = activity
            TestHost.idleUntil { shadowOf(shown).peekNextStartedActivity() != null || !shown.isFinishing }
            intent = shadowOf(shown).nextStartedActivity?.takeIf { it.component != null }
        }
        val screen = activity!!.window.decorView
        println("Activity: ${activity.javaClass.name}")
        texts(screen).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val png = File(System.getProperty("build.dir", "target"), "screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: $png")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
