/*
 * Fills a small lobby tile from one Card: a title that becomes styled score text when a weekly
 * chart is present, an image, and a share button. It has no notification badge. Share and tile
 * clicks go through the LobbyViewModel.
 */
package se.raltelin.primetime.game.lobby.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide

import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.SmallCardBinding
import se.raltelin.primetime.game.lobby.LobbyViewModel
import se.raltelin.primetime.models.Card
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.utils.formatShareString
import se.raltelin.primetime.utils.spannableScoreText

class SmallCard @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr), ICard {


    private val binding: SmallCardBinding = SmallCardBinding.inflate(LayoutInflater.from(context), this)
    private var viewModel: LobbyViewModel? = null

    init {
        // Small cards use the dark background, while the other card sizes use the default one.
        setBackgroundResource(R.drawable.background_lobby_dark_cards)
    }

    override fun configData(card: Card, restService: RestService, viewModel: LobbyViewModel?) {
        // A null argument keeps any view model stored earlier, which the share listener reads.
        viewModel?.also {
            this.viewModel = viewModel
        }
        Glide.with(binding.root).load(card.imageUrl).into(binding.imageview)
        binding.preamble.text = card.preamble
        card.titleFontSize?.let {
            if (it > 0) {
                binding.title.textSize = it.toFloat()
            }
        }

        // With a chart, the title shows the spannable score text and card.title is ignored.
        card.weeklyChart?.let {
            binding.title.setText(spannableScoreText(card.weeklyChart), TextView.BufferType.SPANNABLE)
        } ?: run {
            binding.title.text = card.title
        }

        card.imageUrl?.let {
            if (it.isNotEmpty()) {
                restService.loadImageFromBucket(binding.imageview, card.imageUrl, binding.imageview)
            }
        }
        if (!card.shareText.isNullOrEmpty()) {
            binding.buttonShare.visibility = View.VISIBLE
            binding.buttonShare.setOnClickListener {
                val action = formatShareString(card)
                this.viewModel?.performAction(shareText = action)
            }
        } else {
            // With no share text, the button is removed from the layout with GONE.
            binding.buttonShare.visibility = View.GONE
        }
        // This listener is never cleared, so a reused view keeps an older card's action when the
        // new card has none.
        card.action?.let {
            binding.root.setOnClickListener {
                viewModel?.performAction(card.action, card.url)
            }
        }
    }
}
