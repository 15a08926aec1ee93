/*
 * Binds one highscore row, setting the avatar image, name, score and rank text and looking up each
 * view by id on every bind.
 */
package se.raltelin.primetime.game.highscore

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import se.raltelin.primetime.R
import se.raltelin.primetime.services.RestService

class HighscoreViewHolder(
    override val containerView: View,
    private val restService: RestService
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(item: PlayerScoreItem) {
        val imageView = containerView.findViewById<ImageView>(R.id.imageView)
        // A non-null avatar URL is handed to the rest service to load into the image view;
        // otherwise the default player icon is set.
        item.avatarUrl?.run {
            restService.loadImage(imageView, this, true, imageView)
        } ?: run {
            imageView.setImageResource(R.drawable.icon_player_image)
        }

        val name = containerView.findViewById<TextView>(R.id.textViewName)
        name.text = item.name

        val score = containerView.findViewById<TextView>(R.id.textViewScore)
        score.text = item.score

        containerView.findViewById<TextView>(R.id.textViewRanking).apply {
            // A rank of 3 shows as "3."; a null rank leaves the text as the view held it before.
            item.rank?.run {
                text = "${this}."
            }
        }
    }
}
