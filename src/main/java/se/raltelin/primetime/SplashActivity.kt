/*
 * Sends the app launch on to the game or to registration, and records who referred the user when
 * the launch came from an invite link. onCreate first passes the launch intent to Firebase Dynamic
 * Links and to Branch when their build flags are on. Both report back asynchronously, and any
 * referrer ID they find is written to userService.referrer. It then picks the next screen from
 * whether deviceService holds a device, after OICD setup when that flag is set, and finishes
 * itself. onNewIntent runs Branch again for links that arrive while the activity is alive, and
 * onInitFinished is the shared Branch callback.
 */
package se.raltelin.primetime

import android.content.Intent
import android.os.Bundle

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.util.LinkProperties

import org.koin.android.ext.android.inject

import se.raltelin.primetime.game.GameActivity
import se.raltelin.primetime.registration.MainActivity
import se.raltelin.primetime.services.DeviceService
import se.raltelin.primetime.services.UserService

import timber.log.Timber

class SplashActivity : BaseActivity(), Branch.BranchUniversalReferralInitListener {

    private val deviceService : DeviceService by inject()
    private val userService : UserService by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (BuildConfig.EnableFirebase) {
            FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(this) { linkData ->
                val deeplink = linkData?.link
                // getBooleanQueryParameter is false when invitedby is absent, "false" or "0", so
                // invitedby=0 is ignored while invitedby=42 passes and parses to 42. A non-numeric
                // value passes this check but is then dropped by toIntOrNull.
                if (deeplink != null && deeplink.getBooleanQueryParameter("invitedby", false)) {
                    val referrerID : Int? = deeplink.getQueryParameter("invitedby")?.toIntOrNull()
                    if (referrerID != null) {
                        userService.referrer = referrerID
                    }
                }
            }
        }

        if (BuildConfig.UseBranchIO) {
            val branch = Branch.sessionBuilder(this)
                    .withCallback(this)
                    .withData(intent?.data)
            branch.init()
        }

        if (BuildConfig.UseOICD) {
            // The next screen is chosen only when OICD reports back, and GameActivity needs both a
            // ready result and a known device; any other outcome opens MainActivity.
            userService.initializedOICD(this) { ready ->
                if (ready && deviceService.device != null) {
                    val intent = Intent(this, GameActivity::class.java)
                    startActivity(intent)
                } else {
                    val intent = Intent(this, MainActivity::class.java)
                    startActivity(intent)
                }
            }
        } else {
            if (deviceService.device != null) {
                val intent = Intent(this, GameActivity::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
            }
        }

        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent is stored as the activity's current one before a fresh Branch session is
        // built with this activity as its callback.
        this.intent = intent
        val branch = Branch.sessionBuilder(this)
        branch.withCallback(this).reInit()
    }

    override fun onInitFinished(branchUniversalObject: BranchUniversalObject?, linkProperties: LinkProperties?, error: BranchError?) {
        var referrerID : Int? = null

        var referrerExists = false
        if (branchUniversalObject?.contentMetadata?.customMetadata?.containsKey("referringUserID") == true) {
            referrerID = branchUniversalObject.contentMetadata.customMetadata["referringUserID"]?.toIntOrNull()
            Timber.w("Found referringUserID from Branch")
        }
        if (referrerID != null) {
            referrerExists = true
            userService.referrer = referrerID
        }

        // Control params are a fallback and are read only when the content metadata gave no
        // parsable ID. For example, a metadata value of "abc" parses to null, so this check goes
        // on to try the control params.
        if (linkProperties != null && !referrerExists && linkProperties.controlParams.containsKey("referringUserID")) {
            referrerID = linkProperties.controlParams["referringUserID"]?.toIntOrNull()
            Timber.w("Found referringUserID from Branch")
            if (referrerID != null) {
                userService.referrer = referrerID
            }
        }
    }
}
