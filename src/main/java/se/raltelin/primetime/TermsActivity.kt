/*
 * Shows the terms text, a version label and the account deletion flow. onCreate loads the HTML
 * terms from the Terms.txt asset, falls back to a string resource when the asset cannot be opened,
 * and makes the text scrollable. Deleting an account goes from a confirmation dialog to
 * viewModel.deleteUser. The observed deleteUserResponse then signs the user out on true or shows
 * an error toast on false.
 */
package se.raltelin.primetime

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import java.io.IOException

import kotlin.text.Charsets

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.UserService

class TermsActivity : BaseActivity() {

    private val viewModel : TermsViewModel by inject()
    private val userService: UserService by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms)

        val textView = findViewById<TextView>(R.id.textView)
        // Removing the line cap and adding ScrollingMovementMethod lets long terms scroll inside
        // the view.
        textView.maxLines = Int.MAX_VALUE
        textView.movementMethod = ScrollingMovementMethod()

        val termsReplacementString = resources.getString(R.string.terms_and_rules_content)

        textView.text = Html.fromHtml(readFile("Terms.txt", termsReplacementString))

        val textViewVersion = findViewById<TextView>(R.id.textViewVersion)
        textViewVersion.text = "Version:  2.0.19 (2001916) \n"

        val buttonFeedback = findViewById<Button>(R.id.buttonFeedback)
        val buttonDelete = findViewById<TextView>(R.id.deleteAccountButton)
        buttonDelete.setOnClickListener { buttonDeleteAccountClicked() }
        buttonFeedback.visibility = View.GONE

        val deleteUserResponse = viewModel.deleteUserResponse
        // A null value falls through both checks, so nothing happens until deleteUser reports a
        // result.
        deleteUserResponse.observe(this, { value ->
            if (value == true) {
                userService.signOut(this)
            } else if (value == false) {
                Toast.makeText(this, resources.getString(R.string.delete_account_error), Toast.LENGTH_LONG).show()
            }
        })

    }

    private fun buttonDeleteAccountClicked() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)

        builder.setMessage(resources.getString(R.string.delete_account_popup_text))
            .setTitle(resources.getString(R.string.delete_account_popup_title))
            .setPositiveButton(resources.getString(R.string.challenge_modal_challenge_button_cancel)) { dialog, _ ->
                dialog.cancel()
            }
            .setNegativeButton(resources.getString(R.string.delete)) { dialog, _ ->
                viewModel.deleteUser()
                dialog.cancel()
            }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    fun buttonCloseClicked(view: View) {
        finish()
    }

    fun buttonFeedbackClicked(view: View) {
        // The feedback URL is read from the country configuration at click time and fetched with
        // get, not through an injected field.
        val defaultFeedbackUrl = get<ConfigurationService>().countryConfiguration().feedbackURL
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(defaultFeedbackUrl))
        startActivity(browserIntent)
    }

    /**
     * Returns the asset as UTF-8 text, using a buffer sized by available(). The default is
     * returned only on IOException, such as when the file is missing.
     */
    fun readFile(name: String, default: String): String = try {
        assets.open(name).use {
            String(ByteArray(it.available()).also { bytes ->
                it.read(bytes)
            }, Charsets.UTF_8)
        }
    } catch (e: IOException) {
        default
    }
}
