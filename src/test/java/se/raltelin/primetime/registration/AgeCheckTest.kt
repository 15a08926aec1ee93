/*
 * Opens the age check from MainActivity's start button and checks where each choice leads. Over 18
 * closes it and starts Auth0Activity. Under 18, or a tap on the background, closes it without
 * starting anything, and the terms link opens TermsActivity.
 */
package se.raltelin.primetime.registration

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import se.raltelin.primetime.R
import se.raltelin.primetime.TermsActivity
import se.raltelin.primetime.registration.agecheck.AgeCheckFragment

@RunWith(RobolectricTestRunner::class)
class AgeCheckTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun ageCheck(): AgeCheckFragment? {
        // Runs pending fragment transactions first, so a check just after a click sees the current
        // fragment. Null means the container holds no age check.
        ShadowLooper.idleMainLooper()
        return main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as AgeCheckFragment?
    }

    private fun click(id: Int) = ageCheck()!!.requireView().findViewById<View>(id).performClick()

    @Test
    fun over18OpensAuth0SignIn() {
        main.findViewById<View>(R.id.buttonStart).performClick()
        click(R.id.over18Button)
        assertNull(ageCheck())
        assertEquals(Auth0Activity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun under18OrATapOutsideClosesIt_termsLinkOpensTerms() {
        for (id in listOf(R.id.under18Button, R.id.background)) {
            main.findViewById<View>(R.id.buttonStart).performClick()
            click(id)
            assertNull(ageCheck())
        }
        assertNull(shadowOf(main).nextStartedActivity)
        main.findViewById<View>(R.id.textViewTerms).performClick()
        assertEquals(TermsActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
