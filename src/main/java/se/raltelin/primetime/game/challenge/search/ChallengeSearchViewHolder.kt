package se.raltelin.primetime.game.challenge.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import se.raltelin.primetime.R
import se.raltelin.primetime.game.challenge.ChallengeButtonAction
import se.raltelin.primetime.game.challenge.PlayerItem
import se.raltelin.primetime.services.RestService

/**
 * Keeps the adapter's RestService and click callback, so bind needs only the item.
 */
class ChallengeSearchViewHolder(
    override val containerView: View,
    private val restService: RestService,
    private val onChallengeClicked: (ChallengeButtonAction) -> Unit
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * The four views are looked up again on every bind rather than cached.
     */
    fun bind(item: PlayerItem) {
        bindPlayerToChallenge(
            containerView.findViewById<TextView>(R.id.textViewName),
            containerView.findViewById<ImageView>(R.id.imageView),
            containerView.findViewById<EmojiTextView>(R.id.textViewResult),
            containerView.findViewById<TextView>(R.id.textViewButton),
            item,
            restService,
            onChallengeClicked
        )
    }
}
