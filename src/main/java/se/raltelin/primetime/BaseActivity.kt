/*
 * Base class for activities. It forces a fixed locale onto each activity's context before the UI
 * inflates. It offers one navigation helper that packs simple extras into an Intent and picks a
 * start transition. It also shows or hides an optional error TextView that subclasses assign.
 */
package se.raltelin.primetime

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import timber.log.Timber
import java.util.Locale

@Suppress("PropertyName")
open class BaseActivity : AppCompatActivity() {

    /**
     * Chooses how navigateToActivity starts the next activity; Fade is the default.
     */
    enum class NavigationTransition {
        None,
        Fade,
        Default
    }

    var errorMessage: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    // Set the app language (or whatever) before UI is loaded.
    override fun attachBaseContext(newBase: Context?) {
        // Sets both the JVM default locale and the context configuration, so formatting and
        // resource lookup agree on one language. A null base is passed on unchanged.
        if (newBase != null) {
            val language = "de"
            val locale = Locale(language)

            Locale.setDefault(locale)
            val configuration = newBase.getResources().configuration
            configuration.setLocale(locale)

            super.attachBaseContext(newBase.createConfigurationContext(configuration))
        } else {
            super.attachBaseContext(newBase)
        }
    }

    fun navigateToActivity(parameters: Map<String, Any>?, cls: Class<*>, transition: NavigationTransition = NavigationTransition.Fade, clearStack: Boolean = false) {
        Timber.i("Navigate to: ${cls.name}")

        val intent = Intent(this, cls)

        if (parameters != null) {
            // Only Long, Int and String values become extras. Values of any other type, and nulls,
            // are skipped without warning.
            for (key in parameters.keys) {
                val value = parameters[key]
                when (value) {
                    is Long -> intent.putExtra(key, value)
                    is Int -> intent.putExtra(key, value)
                    is String -> intent.putExtra(key, value)
                }
            }
        }

        if (clearStack) {
            // Starts a fresh task and clears the old one, so Back cannot return to earlier
            // screens.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }

        when(transition) {
            NavigationTransition.Fade -> {
                // Fade passes a scene transition animation bundle built from this activity.
                startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this as Activity).toBundle())
            }
            NavigationTransition.Default -> {
                startActivity(intent)
            }
            NavigationTransition.None -> {
                // NO_ANIMATION suppresses the window transition for this start.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
            }
        }
    }

    /**
     * Does nothing when errorMessage was never assigned. hideErrorMessage uses INVISIBLE, so the
     * view keeps its space in the layout.
     */
    fun showErrorMessage(message: String) {
        errorMessage?.text = message
        errorMessage?.visibility = View.VISIBLE
    }

    fun hideErrorMessage() {
        errorMessage?.visibility = View.INVISIBLE
    }
}
