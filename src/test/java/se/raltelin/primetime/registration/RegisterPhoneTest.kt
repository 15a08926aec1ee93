/*
 * Walks the phone sign-in. RegisterPhoneActivity takes the number, and a country picker leads on
 * to SignInActivity. There the four-digit SMS code is entered, and a username then leads to
 * GameActivity. The stub server's code is looked up by the number in digits only, without plus or
 * leading zeros. The helper extensions type into fields and return the visible error text, or
 * null.
 */
package se.raltelin.primetime.registration

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.raltelin.primetime.BuildConfig
import se.raltelin.primetime.R
import se.raltelin.primetime.TestHost
import se.raltelin.primetime.game.GameActivity
import se.raltelin.primetime.registration.registerphone.PickCountryFragment
import se.raltelin.primetime.registration.registerphone.RegisterPhoneActivity
import se.raltelin.primetime.registration.signin.SignInActivity
import se.raltelin.primetime.registration.username.UsernameActivity
import sun.misc.Unsafe

/** Runs [block] as the build with BuildConfig.UseOICD false, the phone sign-in (a boxed constant: javac doesn't inline it). */
private fun withoutOICD(block: () -> Unit) {
    // getField finds the public static field; Unsafe then writes it in place, past its final
    // modifier, through the field's static base and offset.
    val field = BuildConfig::class.java.getField("UseOICD")
    val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
    // putObject stores a Boolean object, which matches the boxed field.
    unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), false)
    try {
        block()
    } finally {
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), true)
    }
}

/**
 * A hidden error view counts as no error, whatever text it still holds.
 */
private fun TextView.error() = if (visibility == View.VISIBLE) text.toString() else null

/** Types [phone] and submits it: the error shown at once, if any. */
private fun RegisterPhoneActivity.submit(phone: String): String? {
    findViewById<EditText>(R.id.editTextPhone).setText(phone)
    // The error is read at once, without idling, so only checks made on the click itself are seen.
    findViewById<View>(R.id.buttonSubmit).performClick()
    return findViewById<TextView>(R.id.textViewErrorMessage).error()
}

/** Types the four digits of [code] (the last one submits); the error shown once the answer is in, if any. */
private fun SignInActivity.enter(code: String): String? {
    val fields = listOf(R.id.editTextPhone1, R.id.editTextPhone2, R.id.editTextPhone3, R.id.editTextPhone4).map { findViewById<EditText>(it) }
    code.forEachIndexed { i, digit -> fields[i].setText(digit.toString()) }
    // The fields are disabled while the code is checked. The wait ends when they are enabled again
    // or the next screen has been started.
    TestHost.idleUntil { fields[0].isEnabled || shadowOf(this).peekNextStartedActivity() != null }
    // On an error, every field must have been cleared for a new try.
    return findViewById<TextView>(R.id.textViewErrorMessage).error().also { if (it != null) assertTrue(fields.all { f -> f.text.isEmpty() }) }
}

@RunWith(RobolectricTestRunner::class)
class RegisterPhoneTest {
    private val server = TestHost.server()

    private fun signInActivity(phone: String): SignInActivity {
        val register = Robolectric.buildActivity(RegisterPhoneActivity::class.java).setup().get()
        assertNull(register.submit(phone))
        // The picker appears by tag after a valid number; its view is waited for before a row is
        // clicked.
        TestHost.idleUntil { register.supportFragmentManager.findFragmentByTag("PickCountryFragment")?.view != null }
        val pick = register.supportFragmentManager.findFragmentByTag("PickCountryFragment")!!.requireView()
        pick.findViewById<android.view.ViewGroup>(R.id.linearLayout).getChildAt(2).performClick()
        var next: Intent? = null
        TestHost.idleUntil { shadowOf(register).nextStartedActivity?.also { next = it } != null }
        // SignInActivity is built from the started intent, so it gets whatever extras the register
        // screen put in it.
        return Robolectric.buildActivity(SignInActivity::class.java, next).setup().get()
    }

    @Test
    fun phoneCodeAndUsernameSignIn() = withoutOICD {
        val signIn = signInActivity("+41 79 555 01 01")
        // +41 79 555 01 01 is looked up as 41795550101.
        assertNull(signIn.enter(server.smsCode("41795550101")))
        val username = Robolectric.buildActivity(UsernameActivity::class.java, shadowOf(signIn).nextStartedActivity).setup().get()
        assertNull(username.choose("phone_user"))
        assertEquals(GameActivity::class.java.name, username.opened()!!.component?.className)
        assertEquals("phone_user", server.users.single { it.phone == "41795550101" }.username)
    }

    @Test
    fun emptyOrInvalidNumberAndWrongCodeShowTheirTexts() {
        val register = Robolectric.buildActivity(RegisterPhoneActivity::class.java).setup().get()
        // startsWith allows more text after the message.
        assertTrue(register.submit("")!!.startsWith(register.getString(R.string.register_phone_error_empty)))
        assertTrue(register.submit("+41 79x")!!.startsWith(register.getString(R.string.register_phone_error_invalid)))
        val signIn = signInActivity("+41 79 555 02 02")
        // Takes one more than the issued code, wrapped and zero-padded to four digits: 0042 gives
        // 0043 and 9999 gives 0000, so it never equals the issued code.
        val wrong = "%04d".format((server.smsCode("41795550202").toInt() + 1) % 10_000)
        assertTrue(signIn.enter(wrong)!!.startsWith(signIn.getString(R.string.sign_in_error_wrong_code)))
    }

    @Test
    fun doubleZeroPrefixRegistersTheInternationalNumber() {
        // 0041 is taken the same as +41, so the code is issued under 41795550303.
        signInActivity("0041 79 555 03 03")
        assertNotNull(server.smsCode("41795550303"))
    }

    @Test
    fun countryPickerIsShownOnceAfterARotation() {
        val register = Robolectric.buildActivity(RegisterPhoneActivity::class.java).setup()
        assertNull(register.get().submit("+41 79 555 05 05"))
        TestHost.idleUntil { register.get().supportFragmentManager.findFragmentByTag("PickCountryFragment")?.view != null }
        register.recreate()
        val pickers = { register.get().supportFragmentManager.fragments.filterIsInstance<PickCountryFragment>() }
        // After recreate(), exactly one picker must exist, with more than two rows so that index 2
        // can be clicked.
        TestHost.idleUntil { pickers().singleOrNull()?.view?.findViewById<android.view.ViewGroup>(R.id.linearLayout)?.childCount?.let { it > 2 } == true }
        pickers().single().requireView().findViewById<android.view.ViewGroup>(R.id.linearLayout).getChildAt(2).performClick()
        TestHost.idleUntil { shadowOf(register.get()).nextStartedActivity?.component?.className == SignInActivity::class.java.name }
    }

    @Test
    fun numberWhoseHashBeginsWithZeroRegisters() {
        // md5("REGISTER_SALT41795550412") begins with a zero digit: 0aa853f8...
        signInActivity("+41 79 555 04 12")
        assertNotNull(server.smsCode("41795550412"))
    }
}
