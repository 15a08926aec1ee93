/*
 * Shows PlayerScoreItem rows with the item_highscore layout; each HighscoreViewHolder is given the
 * adapter's RestService and fills itself in bind. Its DIFF_CALLBACK is also the one PrizeAdapter
 * uses.
 */
package se.raltelin.primetime.game.highscore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import se.raltelin.primetime.R
import se.raltelin.primetime.services.RestService

class HighscoreAdapter(private val restService: RestService) :
    ListAdapter<PlayerScoreItem, HighscoreViewHolder>(HighscoreAdapter.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighscoreViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_highscore, parent, false)
        return HighscoreViewHolder(view, restService)
    }

    override fun onBindViewHolder(holder: HighscoreViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PlayerScoreItem>() {
            // Identity here is plain equality, so an item with changed data is treated as removed
            // and inserted, not updated in place.
            override fun areItemsTheSame(oldItem: PlayerScoreItem, newItem: PlayerScoreItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: PlayerScoreItem, newItem: PlayerScoreItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
