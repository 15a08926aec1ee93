/*
 * Fills a medium lobby tile from one Card in the same way as the other card sizes. It adds two
 * steps: the title can auto-size down from the card's font size, and a weekly chart, when present,
 * replaces the plain title with styled score text. Share and tile clicks go to the stored or
 * passed LobbyViewModel.
 */
package se.raltelin.primetime.game.lobby.cards

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide

import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.MediumCardBinding
import se.raltelin.primetime.game.lobby.LobbyViewModel
import se.raltelin.primetime.models.Card
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.utils.formatShareString
import se.raltelin.primetime.utils.spannableScoreText

class MediumCard @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr), ICard {

    private val binding: MediumCardBinding = MediumCardBinding.inflate(LayoutInflater.from(context), this)
    private var viewModel: LobbyViewModel? = null

    init {
        setBackgroundResource(R.drawable.background_lobby_default_cards)
    }

    override fun configData(card: Card, restService: RestService, viewModel: LobbyViewModel?) {
        // A null argument keeps any view model stored earlier.
        viewModel?.also {
            this.viewModel = viewModel
        }
        Glide.with(binding.root).load(card.imageUrl).into(binding.imageview)
        binding.preamble.text = card.preamble
        card.titleFontSize?.let {
            if (it > 0) {
                binding.title.textSize = it.toFloat()
                // Auto-sizing needs API 26 or later and a maximum above the 13 minimum, because
                // the platform rejects a range whose maximum is not larger than its minimum. A
                // size of 20, for example, lets the title shrink from 20 to 13.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && it > 13) {
                    setAutoTextSize(it)
                }
            }
        }
        card.weeklyChart?.let {
            // SPANNABLE keeps the score spans editable. Without a chart, the plain title is shown
            // instead.
            binding.title.setText(spannableScoreText(card.weeklyChart), TextView.BufferType.SPANNABLE)
        } ?: run {
            binding.title.text = card.title
        }
        card.titleFontSize?.let {
            // Applies the same positive-size rule a second time, now after the title text has been
            // set.
            if (it > 0) {
                binding.title.textSize = it.toFloat()
            }
        }

        card.imageUrl?.let {
            if (it.isNotEmpty()) {
                restService.loadImageFromBucket(binding.imageview, card.imageUrl, binding.imageview)
            }
        }
        if (!card.notificationText.isNullOrEmpty()) {
            binding.notification.text = card.notificationText
            binding.notification.visibility = View.VISIBLE
        } else {
            binding.notification.visibility = View.INVISIBLE
        }
        if (!card.shareText.isNullOrEmpty()) {
            binding.buttonShare.visibility = View.VISIBLE
            binding.buttonShare.setOnClickListener {
                val action = formatShareString(card)
                this.viewModel?.performAction(shareText = action)
            }
        } else {
            // GONE removes the button from the layout, unlike the INVISIBLE notification badge,
            // which keeps its space.
            binding.buttonShare.visibility = View.GONE
        }
        // The tile listener is only set here, never cleared, so a reused view keeps the previous
        // card's listener when the new card has no action.
        card.action?.let {
            binding.root.setOnClickListener {
                viewModel?.performAction(card.action, card.url)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun setAutoTextSize(originalSize: Int) {
        // Uniform auto-size from 13 up to originalSize in steps of 1; unit 1 is
        // TypedValue.COMPLEX_UNIT_DIP.
        binding.title.setAutoSizeTextTypeUniformWithConfiguration(13, originalSize, 1, 1)
    }
}
