/*
 * Fills a large lobby tile from one Card: the view binding is inflated into this layout at
 * construction, and each configData call copies the card's text, image, notification badge and
 * share button state into it. Share and tile clicks go to the LobbyViewModel's performAction, so
 * they do nothing until a view model has been passed in.
 */
package se.raltelin.primetime.game.lobby.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide

import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.LargeCardBinding
import se.raltelin.primetime.game.lobby.LobbyViewModel
import se.raltelin.primetime.models.Card
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.utils.formatShareString

class LargeCard @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr), ICard {

    private val binding: LargeCardBinding = LargeCardBinding.inflate(LayoutInflater.from(context), this)
    private var viewModel: LobbyViewModel? = null

    init {
        setBackgroundResource(R.drawable.background_lobby_default_cards)
    }

    override fun configData(card: Card, restService: RestService, viewModel: LobbyViewModel?) {
        // A null argument keeps any view model stored by an earlier call, so rebinding without one
        // leaves share clicks working.
        viewModel?.also {
            this.viewModel = viewModel
        }
        Glide.with(binding.root).load(card.imageUrl).into(binding.imageview)
        binding.preamble.text = card.preamble
        binding.title.text = card.title
        card.titleFontSize?.let {
            // Zero or negative sizes keep the layout's default size; a size of 22, for example,
            // sets the title to 22 sp.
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
            // INVISIBLE keeps the badge's space, so the tile layout stays the same whether or not
            // there is a notification.
            binding.notification.visibility = View.INVISIBLE
        }
        if (!card.shareText.isNullOrEmpty()) {
            binding.buttonShare.visibility = View.VISIBLE
            binding.buttonShare.setOnClickListener {
                val action = formatShareString(card)
                this.viewModel?.performAction(shareText = action)
            }
        } else {
            binding.buttonShare.visibility = View.INVISIBLE
        }
        // Removes any listener left from a previously bound card, so a card with no action leaves
        // the tile unclickable.
        binding.root.setOnClickListener(null)
        card.action?.let {
            binding.root.setOnClickListener {
                viewModel?.performAction(card.action, card.url)
            }
        }
    }
}
