/*
 * Shows a lobby card with a game's start time and two action buttons, or a remind-me button while
 * notifications are off. The constructor resolves strings in the configured language once.
 * configData then fills every view from a Card, and setupText derives the title and day preamble
 * from the game's start instant. Button clicks go to the LobbyViewModel's performAction. The
 * remind-me button runs TokenService registration or opens the system settings screen.
 */
package se.raltelin.primetime.game.lobby.cards

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import java.util.Locale

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.TextStyle
import org.threeten.bp.temporal.ChronoUnit

import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.ClockCardBinding
import se.raltelin.primetime.game.lobby.LobbyViewModel
import se.raltelin.primetime.models.Action
import se.raltelin.primetime.models.Card
import se.raltelin.primetime.models.ChallengeButtonState
import se.raltelin.primetime.models.GameModel
import se.raltelin.primetime.services.ConfigurationService
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.services.TokenService
import se.raltelin.primetime.services.isNotificationsEnabled
import se.raltelin.primetime.utils.Preferences
import se.raltelin.primetime.utils.getLocalizedResources

/**
 * The constructor takes a fragment, services and a callback, so this view can only be built from
 * code, not from layout XML. needsPermission is passed unchanged to TokenService.registerToken.
 */
@SuppressLint("ViewConstructor")
class ClockCard @JvmOverloads constructor(
        context: Context,
        private val fragment: Fragment,
        private val configurationService: ConfigurationService?,
        private val tokenService: TokenService,
        private val preferences: Preferences,
        private val needsPermission: (wasGranted: (Boolean) -> Unit) -> Unit,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), ICard {
    val binding: ClockCardBinding = ClockCardBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Set once in init and used for every string this card shows, so later changes to the
     * configured language aren't picked up.
     */
    private var localizedResources: Resources

    init {
        setBackgroundResource(R.drawable.background_lobby_clock_card)

        localizedResources = getLocalizedResources(
                context,
                Locale(configurationService?.countryConfiguration()?.languageCode ?: "en"))
    }

    /**
     * Fills views in order: title, theme line, left button, right button and its layout, button
     * images, then notification state. A null viewModel makes the button clicks do nothing.
     */
    override fun configData(card: Card, restService: RestService, viewModel: LobbyViewModel?) {
        // A size of zero or below is ignored, leaving the current title size; other values are
        // applied in scaled pixels.
        if (card.titleFontSize != null && card.titleFontSize > 0)
            binding.title.textSize = card.titleFontSize.toFloat()

        setupText(card.game)

        // The round topic takes precedence over the card description
        val roundTopic = card.game?.roundTopic
        // Example: description "Quiz" with an empty round topic shows "Quiz"; both empty hide the
        // theme line.
        if (!card.description.isNullOrEmpty() || !roundTopic.isNullOrEmpty()) {
            binding.theme.visibility = View.VISIBLE
            binding.theme.text = if (!roundTopic.isNullOrEmpty()) roundTopic else card.description
        } else {
            binding.theme.visibility = View.GONE
        }

        // A challenge state overrides the plain left text; PLAYING inserts challengeButtonOpponent
        // into the localized format string.
        if (card.challengeButtonTitle != null) {
            when (card.challengeButtonTitle) {
                ChallengeButtonState.CHALLENGE ->
                    binding.leftButtonText.text = localizedResources.getString(R.string.challenge_lobby_button_challenge)
                ChallengeButtonState.SENT ->
                    binding.leftButtonText.text = localizedResources.getString(R.string.challenge_lobby_button_challenge_sent)
                ChallengeButtonState.PLAYING ->
                    binding.leftButtonText.text = String.format(localizedResources.getString(R.string.challenge_lobby_button_challenge_playing), card.challengeButtonOpponent)
                null -> {}
            }
        }
        else {
            binding.leftButtonText.text = card.clockLeftButtonText
        }
        // The left button gets a listener only for the CHALLENGE action; for any other action none
        // is set here.
        if (card.leftButtonAction != null && card.leftButtonAction == Action.CHALLENGE) {

            binding.leftButton.setOnClickListener {
                viewModel?.performAction(card.leftButtonAction, card.url)
            }
            if (!card.notificationText.isNullOrEmpty()) {
                binding.leftButtonNotification.text = card.notificationText
                binding.leftButtonNotification.visibility = View.VISIBLE
            }
            else {
                binding.leftButtonNotification.visibility = View.INVISIBLE
            }
        }

        binding.rightButtonText.text = card.clockRightButtonText
        // Only an explicit false hides the right button; null counts as shown. When hidden, the
        // left button's weight becomes 0 with 16dp sides; otherwise it gets weight 1 with 10dp
        // sides.
        if (card.clockRightButtonState == false) {
            binding.rightButton.isEnabled = false
            binding.rightButtonText.isEnabled = false

            binding.rightButton.visibility = View.GONE
            val params: LinearLayout.LayoutParams? = binding.leftButton.layoutParams as? LinearLayout.LayoutParams
            params?.weight = 0f
            binding.leftButton.layoutParams = params
            val leftRight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
            val top = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics).toInt()
            val bottom = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 7f, resources.displayMetrics).toInt()
            binding.leftButton.setPadding(leftRight,top,leftRight,bottom)
        }
        else {
            binding.rightButton.isEnabled = true
            binding.rightButtonText.isEnabled = true

            binding.rightButton.setOnClickListener {
                viewModel?.performAction(card.rightButtonAction, card.url)
            }
            val rightButtonParams: LinearLayout.LayoutParams? = binding.rightButton.layoutParams as? LinearLayout.LayoutParams
            binding.rightButton.layoutParams = rightButtonParams
            val params: LinearLayout.LayoutParams? = binding.leftButton.layoutParams as? LinearLayout.LayoutParams
            params?.weight = 1f
            binding.leftButton.layoutParams = params
            val leftRight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics).toInt()
            val top = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics).toInt()
            val bottom = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 7f, resources.displayMetrics).toInt()

            binding.leftButton.setPadding(leftRight,top,leftRight,bottom)
        }

        binding.rightButtonText.text = card.clockRightButtonText
        // When the button is shown with action NONE, the listener is set again to forward NONE and
        // the card url.
        if (card.clockRightButtonState == false) {
            binding.rightButton.isEnabled = false
            binding.rightButtonText.isEnabled = false

            binding.rightButton.visibility = View.GONE
        }
        else if (card.rightButtonAction != null && card.rightButtonAction == Action.NONE) {
            binding.rightButton.isEnabled = true
            binding.rightButtonText.isEnabled = true

            binding.rightButton.setOnClickListener {
                viewModel?.performAction(card.rightButtonAction, card.url)
            }
        }

        // Only non-empty emoji names reach restService.loadImageFromBucket; otherwise the image
        // views keep whatever they showed.
        if (!card.clockLeftButtonEmoji.isNullOrEmpty()) {
            restService.loadImageFromBucket(binding.rightButtonImage, card.clockLeftButtonEmoji, binding.leftButtonImage)
        }
        if (!card.clockRightButtonEmoji.isNullOrEmpty()) {
            restService.loadImageFromBucket(binding.rightButtonImage, card.clockRightButtonEmoji, binding.rightButtonImage)
        }

        // With notifications enabled the action buttons show; otherwise the remind-me button
        // replaces the whole button row.
        if (isNotificationsEnabled(context)) {
            binding.remindMeButton.visibility = View.GONE
            binding.buttons.visibility = View.VISIBLE
        } else {
            binding.remindMeButton.visibility = View.VISIBLE
            binding.buttons.visibility = View.GONE
            binding.remindMeButton.setOnClickListener {
                // Until preferences record an earlier request, registration runs with
                // needsPermission, and only a granted result swaps in the buttons; a refusal
                // leaves the card unchanged.
                if (!preferences.getHasAskedForNotifications()) {
                    tokenService.registerToken(
                            fragment,
                            null,
                            needsPermission
                    ) { wasGranted ->
                        if (wasGranted) {
                            binding.remindMeButton.visibility = View.GONE
                            binding.buttons.visibility = View.VISIBLE
                        }
                    }
                } else {
                    // No point in asking again
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val uri = Uri.fromParts("package", "ch.blick.livequiz", null)
                    intent.data = uri
                    fragment.startActivity(intent)
                }
            }
        }
    }

    /**
     * Only upcoming or ongoing games get a time and preamble; other games show "-" and keep the
     * previous preamble text.
     */
    private fun setupText(game: GameModel?) {
        if (game?.upcoming == true || game?.ongoing == true) {
            // The true comparison rules out a null game. startDate must parse as an ISO-8601
            // instant, or Instant.parse throws, and it is shown in the device's time zone.
            val time = LocalDateTime.ofInstant(Instant.parse(game.startDate),
                    ZoneId.systemDefault())
            binding.title.text = time.toLocalTime().toString()
            var preamble = localizedResources.getString(R.string.lobby_game_start_header) + " "

            // Counts calendar days from today: 0 gives the lowercased today word and 1 the
            // tomorrow word. Any other count, including negatives for an ongoing game that began
            // earlier, gives the full weekday name, so 3 days ahead on a Monday gives Thursday.
            val daysUntilStart = ChronoUnit.DAYS.between(LocalDate.now(), time.toLocalDate())
            preamble += when (daysUntilStart) {
                0L -> localizedResources.getString(R.string.lobby_game_start_today).lowercase(Locale.getDefault())
                1L -> localizedResources.getString(R.string.lobby_game_start_tomorrow).lowercase(Locale.getDefault())
                else -> time.dayOfWeek.getDisplayName(
                        TextStyle.FULL,
                        Locale(configurationService?.countryConfiguration()?.languageCode ?: "en")
                )
            }
            binding.preamble.text = preamble
        } else {
            binding.title.text = "-"
        }
    }

}
