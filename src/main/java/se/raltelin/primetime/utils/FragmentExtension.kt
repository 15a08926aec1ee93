/*
 * Fragment helpers for showing or hiding the fragment itself, sharing an invite link and showing
 * an error dialog. The invite path picks one of two link builders by a build flag. Both embed the
 * device id and end in a plain-text share chooser. The Firebase path finishes asynchronously, so
 * the fragment may be detached when its listener runs.
 */
package se.raltelin.primetime.utils

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties

import se.raltelin.primetime.BuildConfig
import se.raltelin.primetime.R
import se.raltelin.primetime.controls.DialogError
import se.raltelin.primetime.services.DeviceService

import timber.log.Timber

fun Fragment.setVisibility(visible: Boolean) {
    fragmentManager?.beginTransaction()?.run {
        if (visible) {
            show(this@setVisibility)
        } else {
            hide(this@setVisibility)
        }
        // Does nothing without a fragment manager. commitAllowingStateLoss lets the change go
        // through even after state is saved, though it may then be lost on restore.
        commitAllowingStateLoss()
    }
}

fun Fragment.buttonInviteClicked(deviceService: DeviceService) {

    Timber.i("Button Invite Clicked")
    val deviceId = deviceService.device?.id

    // The build flag decides between a Firebase short dynamic link, built asynchronously, and a
    // Branch short URL built in place.
    if (!BuildConfig.UseBranchIO) {
        val uri = Uri.parse("/?invitedby=$deviceId")
        val dynamicLinks = FirebaseDynamicLinks.getInstance()
        val dynamicLink: Task<ShortDynamicLink> = dynamicLinks.createDynamicLink()
            .setLink(uri)
            .setDomainUriPrefix("https://livequiz.example")
            .setAndroidParameters(DynamicLink.AndroidParameters.Builder("com.example.livequiz")
                .setMinimumVersion(1)
                .build())
            .setIosParameters(DynamicLink.IosParameters.Builder("com.example.livequiz.ios")
                .setAppStoreId("")
                .setMinimumVersion("1.0")
                .build())
            .buildShortDynamicLink()

        dynamicLink.addOnSuccessListener {
            Timber.i("Button Invite onSuccess")
            // The listener runs after the asynchronous link build, so the fragment may have lost
            // its activity; getString and startActivity need one, so the share is skipped.
            if (activity == null) {
                Timber.w("Activity Null in FirebaseDynamicLinks onSuccess")
                return@addOnSuccessListener
            }
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.lobby_invite_link_text) + " " + it.shortLink)
            startActivity(Intent.createChooser(intent, getString(R.string.lobby_invite_link_text)))
        }
    } else {

        // The Branch path only runs while an activity is attached; that activity is also the
        // context for building the short URL.
        activity?.let {
            val branchUniversalObject = BranchUniversalObject()
                .setCanonicalUrl("referralLink")

            val linkProperties = LinkProperties()
                .addControlParameter("referringUserID", deviceId.toString())
                .setFeature("referrals")

            // getShortUrl returns the link directly, so the share intent can be started right away
            // without a callback.
            val shareUrl = branchUniversalObject.getShortUrl(it, linkProperties)
            val intent = Intent(Intent.ACTION_SEND);
            intent.type = "text/plain";
            intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.lobby_invite_link_text) + " " + shareUrl);
            startActivity(Intent.createChooser(intent, getString(R.string.lobby_invite_link_text)))
        }
    }
}

fun Fragment.showError() {
    val ft = childFragmentManager.beginTransaction()
    val prev = childFragmentManager.findFragmentByTag("error")
    // Removing any earlier dialog tagged "error" in the same transaction keeps at most one error
    // dialog showing.
    if (prev != null) {
        ft.remove(prev)
    }
    // Adding the transaction to the back stack lets the back button pop the dialog.
    ft.addToBackStack(null)
    val dialog = DialogError()
    dialog.show(ft, "error")
}
