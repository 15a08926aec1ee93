/*
 * Binds each PlayerScoreItem to an ItemLifelineBinding row; the RestService passed in loads
 * avatars, and submitList diffs the list by plain equality.
 */
package se.raltelin.primetime.game.lifeline

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.ItemLifelineBinding
import se.raltelin.primetime.game.highscore.PlayerScoreItem
import se.raltelin.primetime.services.RestService

/**
 * Rows of the lifeline charts: avatar, name and lifeline count.
 */
class LifelineAdapter(private val restService: RestService) :
    ListAdapter<PlayerScoreItem, LifelineAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * The holder keeps the whole binding so onBindViewHolder reaches the views without lookups.
     */
    class ViewHolder(val binding: ItemLifelineBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemLifelineBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            // Rows are reused, so the image is set in both branches; otherwise a row without an
            // avatar would keep the previous player's picture.
            if (item.avatarUrl != null) {
                restService.loadImage(imageView, item.avatarUrl, true, imageView)
            } else {
                imageView.setImageResource(R.drawable.icon_player_image)
            }
            textViewName.text = item.name
            textViewScore.text = item.score
        }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PlayerScoreItem>() {
            // Equal items count as the same item, so any change to a player's data replaces the
            // row instead of rebinding it.
            override fun areItemsTheSame(oldItem: PlayerScoreItem, newItem: PlayerScoreItem) = oldItem == newItem

            override fun areContentsTheSame(oldItem: PlayerScoreItem, newItem: PlayerScoreItem) = oldItem == newItem
        }
    }
}
