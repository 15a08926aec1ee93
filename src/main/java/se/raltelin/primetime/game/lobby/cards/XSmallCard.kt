/*
 * Fills the smallest lobby tile from one Card: a title or score text, an image, a notification
 * badge and a share button. The share string is built once per bind, and both the share button and
 * the tile click send it. Both clicks read the view model stored by configData.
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
import se.raltelin.primetime.databinding.XsmallCardBinding
import se.raltelin.primetime.game.lobby.LobbyViewModel
import se.raltelin.primetime.models.Card
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.utils.formatShareString
import se.raltelin.primetime.utils.spannableScoreText

class XSmallCard @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr), ICard {

    private val binding: XsmallCardBinding = XsmallCardBinding.inflate(LayoutInflater.from(context), this)
    private var viewModel: LobbyViewModel? = null

    init {
        setBackgroundResource(R.drawable.background_lobby_default_cards)
    }

    override fun configData(card: Card, restService: RestService, viewModel: LobbyViewModel?) {
        viewModel?.also {
            // A null argument keeps any view model stored earlier, so both listeners still reach
            // it.
            this.viewModel = viewModel
        }
        Glide.with(binding.root).load(card.imageUrl).into(binding.imageview)
        binding.preamble.text = card.preamble
        card.titleFontSize?.let {
            if (it > 0) {
                binding.title.textSize = it.toFloat()
            }
        }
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
        if (!card.notificationText.isNullOrEmpty()) {
            // A notification of exactly "." is shown as a bullet dot, and any other text is shown
            // as it is.
            binding.notification.text = if (card.notificationText == ".") "\u2022" else card.notificationText
            binding.notification.visibility = View.VISIBLE
        } else {
            binding.notification.visibility = View.INVISIBLE
        }
        // Built once per bind, even when there is no share text. It is then captured by both the
        // share listener and the tile listener.
        val action = formatShareString(card)
        if (!card.shareText.isNullOrEmpty()) {
            binding.buttonShare.visibility = View.VISIBLE
            binding.buttonShare.setOnClickListener {
                this.viewModel?.performAction(shareText = action)
            }
        } else {
            binding.buttonShare.visibility = View.GONE
        }
        card.action?.let {
            binding.root.setOnClickListener {
                // Sends the card's action and URL together with the prepared share string, so the
                // view model gets all three from one tap.
                this.viewModel?.performAction(action = card.action, url = card.url, shareText = action)
            }
        }
    }
}
