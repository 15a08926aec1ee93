/*
 * Fragment extension functions that play Lottie animations and show banner notifications in
 * response to game events. The animation helpers find the view by id, load an asset or a file, and
 * start it; some replace the view's listeners with one that runs a callback or restores visibility
 * when playback ends. The notification helpers build an EventNotification of a given type, fill in
 * its texts, and pass it to showNotificationInternal, which attaches it to the fragment's root and
 * removes it on dismiss or click. The event handlers at the end combine these pieces: they pick
 * singular or plural wording, color emoji progress rows, and pair animations with notifications
 * and challenge-screen refreshes.
 */
package se.raltelin.primetime.utils

import android.animation.Animator
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import java.io.File
import se.raltelin.primetime.R
import se.raltelin.primetime.game.challenge.ChallengeFragment
import se.raltelin.primetime.game.challenge.closeChallengesFragment
import se.raltelin.primetime.game.challenge.openChallengesFragment
import se.raltelin.primetime.game.lobby.EventNotification
import se.raltelin.primetime.game.rewards.RewardsFragment
import se.raltelin.primetime.models.RetentionRewardType
import se.raltelin.primetime.services.FeedbackService

//region - ANIMATIONS AND NOTIFICATIONS

// ANIMATIONS

fun Fragment.playAnimationConfetti(callback: () -> Unit) {
    // Throws if the fragment has no view or the layout lacks this id, unlike the notification
    // helpers, which do nothing without a view.
    val animationView = view?.findViewById<LottieAnimationView>(R.id.animationView) ?: error("R.id.animation_view is missing")
    animationView.setAnimation("lottiefiles/animation-confetti.json")
    animationView.playAnimation()
    // Clearing before adding leaves exactly one listener on the view, so a callback from an
    // earlier call cannot fire again.
    animationView.removeAllAnimatorListeners()
    animationView.addAnimatorListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        // The callback runs before the listeners are cleared, so any listener the callback
        // attaches to this same view is removed as well.
        override fun onAnimationEnd(animation: Animator) {
            callback()
            animationView.removeAllAnimatorListeners()
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    })
}

fun Fragment.playLottieAnimation(file: File) {
    val animationView = view?.findViewById<LottieAnimationView>(R.id.animation_view) ?: error("R.id.animation_view is missing")
    // The whole file is read synchronously, and its absolute path is used as Lottie's cache key,
    // so two different files never share a cached composition.
    animationView.setAnimationFromJson(file.readText(), file.absolutePath)
    animationView.playAnimation()
    // The visibility is captured here so the end listener can restore it after a temporarily
    // forced VISIBLE.
    val oldValue = animationView.visibility
    // A listener is installed only when the view was hidden; if it is already visible, the
    // listeners it already has stay in place and its visibility is left alone.
    if (animationView.visibility != View.VISIBLE) {
        animationView.visibility = View.VISIBLE
        animationView.removeAllAnimatorListeners()
        animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                animationView.removeAllAnimatorListeners()
                animationView.visibility = oldValue
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }
}

fun Fragment.playAnimationTrophy() {
    val animationView = view?.findViewById<LottieAnimationView>(R.id.animation_view) ?: error("R.id.animation_view is missing")
    // No listeners are touched here, so a listener left by an earlier playLottieAnimation call on
    // this view still fires when this animation ends and resets visibility.
    animationView.setAnimation("lottiefiles/animation-trophy.json")
    animationView.playAnimation()
}

fun Fragment.playAnimationQualified() {
    val animationView = view?.findViewById<LottieAnimationView>(R.id.animation_view) ?: error("R.id.animation_view is missing")
    animationView.setAnimation("lottiefiles/animation-qualified.json")
    animationView.playAnimation()
}

fun Fragment.playAnimationCount(callback: () -> Unit) {
    val animationView = view?.findViewById<LottieAnimationView>(R.id.animationView) ?: error("R.id.animation_view is missing")
    if ("blick".contains("blick")) {
        animationView.setAnimation("lottiefiles/animation-countdown-blick.json")
    } else {
        animationView.setAnimation("lottiefiles/animation-countdown.json")
    }
    animationView.playAnimation()
    animationView.removeAllAnimatorListeners()
    animationView.addAnimatorListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        // The listeners are cleared before the callback, so a listener that the callback adds to
        // this view survives.
        override fun onAnimationEnd(animation: Animator) {
            animationView.removeAllAnimatorListeners()
            callback()
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    })
}

fun Fragment.playAnimationChallenge() {
    val animationView = view?.findViewById<LottieAnimationView>(R.id.animation_view) ?: error("R.id.animation_view is missing")
    animationView.setAnimation("lottiefiles/animation-challenge.json")
    animationView.playAnimation()
}

// NOTIFICATIONS

fun Fragment.showTextNotification(text: String, shadow: Boolean = false, onClick: () -> Unit) {
    // If the fragment has no view, the notification is silently dropped.
    view?.let { view ->
        val type = if (shadow == true) EventNotification.EventNotificationType.TEXT_BORDER else EventNotification.EventNotificationType.TEXT
        val notification = EventNotification(
            view.context,
            type
        )
        notification.setText(text)
        showNotificationInternal(view, notification, onClick = onClick)
    }
}

fun Fragment.onRewardAvailableEvent(message: String?, trophies: Int?, goToRewardsCard: Boolean = false) {
    view?.let { view ->
        val type = EventNotification.EventNotificationType.REWARD
        val notification = EventNotification(
            view.context,
            type
        )
        notification.setTextTitle(getString(R.string.trophy_hunt))
        // A null message or null trophy count is shown as an empty string.
        notification.setTotalReward(message ?: "")
        notification.setNotificationText(trophies?.toString() ?: "")
        if (goToRewardsCard) {
            // Clicking adds a RewardsFragment to R.id.container in this fragment's child manager
            // and puts it on the back stack, so Back removes it again.
            showNotificationInternal(view, notification, onClick = {
                childFragmentManager.beginTransaction().apply {
                    add(R.id.container, RewardsFragment(false))
                    addToBackStack(null)
                }.commit()
            })
        } else {
            showNotificationInternal(view, notification, onClick = {})
        }
    }
}

fun Fragment.showStreakNotification(streak: Int?, bestStreakText: String) {
    view?.let { view ->
        val type = EventNotification.EventNotificationType.STREAK
        val notification = EventNotification(
            view.context,
            type
        )
        // A null streak renders here as the text null through string interpolation, while
        // setLowerText receives 0.
        notification.setTotalReward("${streak}")
        notification.setLowerText(streak ?: 0)
        notification.setTextTitle(bestStreakText)
        // Streak banners are given 6000 instead of the default 4500 that the other notifications
        // use.
        showNotificationInternal(view, notification, visibleFor = 6000, onClick = {})
    }
}

fun Fragment.showLifeLineRewardUpdateNotification(text: SpannableString, titleText: String, reward: String) {
    view?.let { view ->
        val type = EventNotification.EventNotificationType.LIFELINE_UPDATE
        val notification = EventNotification(
            view.context,
            type
        )
        notification.setTextTitle(titleText)
        notification.setText(text)
        notification.setTotalReward(reward)
        showNotificationInternal(view, notification, onClick = {})
    }
}

fun Fragment.showLifelineRewardNotification(text: SpannableString, titleText: SpannableString, reward: String) {
    view?.let { view ->
        val type = EventNotification.EventNotificationType.LIFELINE_REWARD
        val notification = EventNotification(
            view.context,
            type
        )
        notification.setTextTitle(titleText)
        notification.setText(text)
        notification.setTotalReward(reward)
        showNotificationInternal(view, notification, onClick = {})
    }
}

/**
 * The fragment's root view must be a ConstraintLayout; any other root makes the casts throw
 * ClassCastException.
 */
private fun showNotificationInternal(view: View, notification: EventNotification, visibleFor: Long = 4500, onClick: () -> Unit) {
    (view as ConstraintLayout).addView(notification)

    // The notification spans the parent's width and sizes its height to its content.
    notification.layoutParams = ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT
    )
    notification.show(visibleFor)
    notification.onDismiss = {
        (view as ConstraintLayout).removeView(notification)
    }
    // The caller's action runs first, then the banner removes itself from the root.
    notification.onClick {
        onClick()
        (view as ConstraintLayout).removeView(notification)
    }
}

// ACTIONS

fun Fragment.refreshChallengesScreen() {
    val hostFragment: Fragment? = childFragmentManager.findFragmentByTag("ChallengeFragment")
    // The nullable type check also matches null, and the safe call then skips reload; a fragment
    // of another type under this tag is ignored.
    if (hostFragment is ChallengeFragment?) {
        hostFragment?.reload()
    }
}

/**
 * The order is: play the animation, trigger feedback, show a banner that opens the challenges
 * screen when tapped, reload the challenge list, and then close the challenges fragment.
 */
fun Fragment.onChallengeAcceptedEvent(username: String) {
    playAnimationChallenge()
    FeedbackService.lifeline()
    // A surrogate-pair emoji is appended after the formatted text.
    showTextNotification(getStringP(
            R.string.notification_challenge_status_accepted,
            "username" to username
    ) + " \uD83E\uDD20", onClick = { openChallengesFragment() })
    refreshChallengesScreen()
    closeChallengesFragment()
}

fun Fragment.showChallengeSentNotification() {
    playAnimationChallenge()
    showTextNotification(getString(R.string.challenge_lobby_button_challenge_sent) + " \uD83D\uDE00", true, onClick = { openChallengesFragment() })
}

fun Fragment.onChallengeReceived(username: String?) {
    playAnimationChallenge()
    FeedbackService.lifeline()
    // A null username switches to the generic string, which takes no placeholder.
    showTextNotification((if (username == null)
         getString(R.string.notification_challenge_status_challenged_generic) + " \uD83D\uDE00"
         else getStringP(R.string.notification_challenge_status_challenged,
                "username" to username) + " \uD83D\uDE00"), onClick = { openChallengesFragment() })
    refreshChallengesScreen()
}

fun Fragment.onChallengePlayingWithAnother(username: String) {
    showTextNotification(
            getStringP(R.string.notification_challenge_status_playing_with_another,
                    "username" to username,
                    "emoji" to "\uD83E\uDD13"), onClick = { openChallengesFragment() })
    refreshChallengesScreen()
}

fun Fragment.onChallengeDeclined(username: String?) {
    // The emoji is passed as a placeholder value, not appended, so its position is set by the
    // string resource.
    showTextNotification(
            if (username == null) getStringP(R.string.notification_challenge_status_declined_generic,
                    "emoji" to "\uD83D\uDE14")
            else getStringP(R.string.notification_challenge_status_declined,
                    "username" to username,
                    "emoji" to "\uD83D\uDE14"), onClick = { openChallengesFragment() })
    refreshChallengesScreen()
}

fun Fragment.onLifelineReceivedEvent() {
    // This throws when there is no view or no animation_view, so callers such as onRewardEvent
    // stop before showing their notification.
    val animationView = view?.findViewById<LottieAnimationView>(R.id.animation_view) ?: error("R.id.animation_view is missing")
    animationView.setAnimation("lottiefiles/animation-joker.json")
    animationView.playAnimation()
    FeedbackService.lifeline()
}

fun Fragment.onActivatedSubscriptionEvent() {
    val animationView = view?.findViewById<LottieAnimationView>(R.id.animation_view) ?: error("R.id.animation_view is missing")
    animationView.setAnimation("lottiefiles/animation-confetti.json")
    animationView.playAnimation()
}

fun Fragment.onUpdateRewardEvent(daysPlayed: Int, daysRequired: Int, rewardValue: Int) {
    // Example: with daysRequired 5 and daysPlayed 2, the string is 10 chars long, chars 0 to 4 are
    // black and 4 to 10 are faded. daysPlayed must stay between 0 and daysRequired, or setSpan
    // gets an end beyond the length and throws.
    val emojiList = "\uD83D\uDE0E".repeat(daysRequired)
    val spannableString = SpannableString(emojiList)
    // Each emoji is two UTF-16 chars: played days in black, the rest faded
    spannableString.setSpan(ForegroundColorSpan(Color.BLACK), 0, daysPlayed*2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    // 0x33000000 is black with a low alpha, which makes the remaining days show faded.
    spannableString.setSpan(ForegroundColorSpan(0x33000000), daysPlayed*2, emojiList.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    // Example: 5 required and 2 played gives days 3, so the numeral and plural word are used; days
    // 1 switches to the singular resource words.
    val days = daysRequired - daysPlayed
    val daysRequiredWordText = if (days == 1) getString(R.string.retention_reward_days_reqired_singular) else days.toString()
    val daysWordText = if (days == 1) getString(R.string.retention_reward_days_singular) else getString(R.string.retention_reward_days_plural)
    // A reward of exactly 1 uses a word resource in place of the numeral, paired with the singular
    // unit.
    val rewardAmount = if (rewardValue == 1) getString(R.string.retention_reward_reward_singular) else rewardValue.toString()
    val rewardUnit = if (rewardValue == 1) getString(R.string.retention_reward_reward_unit_singular) else getString(R.string.retention_reward_reward_unit_plural)
    showLifeLineRewardUpdateNotification(
        text = spannableString,
        titleText = getStringP(
            R.string.retention_reward_card_header, "daysRequired" to daysRequiredWordText, "days" to daysWordText,"reward" to rewardAmount, "rewardUnit" to rewardUnit
        ) + daysPlayed,
        reward = "+" + rewardValue
    )
}

fun Fragment.onStreakEvent(streak: Int?, bestStreak: Int?, receiveTrophy: Boolean, rewardType: RetentionRewardType) {
    // A null bestStreak is formatted as 0.
    val bestStreakText = String.format(getString(R.string.total_streak), bestStreak ?: 0)
    showStreakNotification(streak, bestStreakText)
    // The reward animation plays only when receiveTrophy is set; TROPHY plays the trophy asset,
    // LIFELINE plays the joker animation with feedback, and any other type plays nothing.
    if (receiveTrophy) {
        when (rewardType) {
            RetentionRewardType.TROPHY -> {
                playAnimationTrophy()
            }
            RetentionRewardType.LIFELINE -> {
                onLifelineReceivedEvent()
            }
            else -> {

            }
        }
    }
}

fun Fragment.onRewardEvent(daysPlayed: Int, rewardValue: Int) {
    // Here the string holds only the played days, so the black span covers all of it and the faded
    // span starts and ends at the string's length.
    val emojiList = "\uD83D\uDE0E".repeat(daysPlayed)
    val spannableString = SpannableString(emojiList)
    spannableString.setSpan(ForegroundColorSpan(Color.BLACK), 0, daysPlayed*2, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    spannableString.setSpan(ForegroundColorSpan(0x33000000), daysPlayed*2, emojiList.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

    val highlightedText = getStringP(
            R.string.retention_reward_card_notification_header_highlighted,
            "daysRequired" to daysPlayed.toString()
        )
    val rewardAmount = if (rewardValue == 1) getString(R.string.retention_reward_reward_singular) else rewardValue.toString()
    val rewardUnit = if (rewardValue == 1) getString(R.string.retention_reward_reward_unit_singular) else getString(R.string.retention_reward_reward_unit_plural)
    val rewardText = getStringP(R.string.retention_reward_card_notification_header, "reward" to rewardAmount, "rewardUnit" to rewardUnit)

    // The animation runs before the notification is built, so a missing animation_view throws
    // before any banner appears.
    onLifelineReceivedEvent()
    showLifelineRewardNotification(
        text = spannableString,
        titleText = SpannableString("$highlightedText $rewardText $daysPlayed"),
        reward = "+" + rewardValue
    )
}

//endregion
