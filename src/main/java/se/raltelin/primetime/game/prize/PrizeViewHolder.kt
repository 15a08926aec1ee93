/*
 * Fills one list row from a PlayerScoreItem with its avatar, name and score. The views are looked
 * up by id on every bind. A missing name or score view is skipped through the safe calls.
 */
package se.raltelin.primetime.game.prize

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import se.raltelin.primetime.R
import se.raltelin.primetime.game.highscore.PlayerScoreItem
import se.raltelin.primetime.services.RestService

/**
 * The RestService is passed in by the adapter and used only to load avatars.
 */
class PrizeViewHolder(override val containerView: View, private val restService: RestService) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(item: PlayerScoreItem) {
        // Handle Avatar
        containerView.findViewById<ImageView>(R.id.imageView).apply {
            // Setting the placeholder when avatarUrl is null also replaces an avatar left in a
            // recycled row.
            if (item.avatarUrl != null) {
                restService.loadImage(this,
                    imageId = item.avatarUrl,
                    small = true,
                    imageView = this)
            } else {
                setImageResource(R.drawable.icon_player_image)
            }
        }

        // Handle Name
        containerView.findViewById<TextView>(R.id.textViewName)?.text = item.name

        // Handle Score
        containerView.findViewById<TextView>(R.id.textViewScore)?.text = item.score
    }
}
