/*
 * Fills the extra-large lobby tile from one Card. It shows a description and a button; the button
 * opens the card's URL, and a tile click runs the card's action. The image is loaded only through
 * the RestService bucket loader.
 */
package se.raltelin.primetime.game.lobby.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.XlargeCardBinding
import se.raltelin.primetime.game.lobby.LobbyViewModel
import se.raltelin.primetime.models.Action
import se.raltelin.primetime.models.Card
import se.raltelin.primetime.services.RestService

class XLargeCard @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr), ICard {

    private val binding: XlargeCardBinding = XlargeCardBinding.inflate(LayoutInflater.from(context), this)
    private var viewModel: LobbyViewModel? = null

    init {
        setBackgroundResource(R.drawable.background_lobby_default_cards)
    }

    override fun configData(card: Card, restService: RestService, viewModel: LobbyViewModel?) {
        viewModel?.also {
            // A null argument keeps any view model stored earlier, which the button listener
            // reads.
            this.viewModel = viewModel
        }
        binding.preamble.text = card.preamble
        binding.title.text = card.title
        binding.description.text = card.description
        binding.button.text = card.buttonText

        card.titleFontSize?.let {
            if (it > 0) {
                binding.title.textSize = it.toFloat()
            }
        }

        // A null or empty URL leaves the button without a new listener. Otherwise a tap sends
        // OPEN_URL with that URL.
        if (!card.url.isNullOrEmpty()) {
            binding.button.setOnClickListener {
                this.viewModel?.performAction(Action.OPEN_URL, card.url)
            }
        }

        card.imageUrl?.let {
            if (it.isNotEmpty()) {
                restService.loadImageFromBucket(binding.imageview, card.imageUrl, binding.imageview)
            }
        }
        card.action?.let {
            binding.root.setOnClickListener {
                // The tile click passes only the action, with no URL, unlike the other card sizes.
                viewModel?.performAction(card.action)
            }
        }
    }
}
