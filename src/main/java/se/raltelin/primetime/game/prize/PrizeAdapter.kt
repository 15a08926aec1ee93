/*
 * Lists PlayerScoreItem rows in the item_prize layout, using HighscoreAdapter's equality-based
 * diff; each PrizeViewHolder receives the shared RestService and binds one item.
 */
package se.raltelin.primetime.game.prize

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import se.raltelin.primetime.R
import se.raltelin.primetime.game.highscore.HighscoreAdapter
import se.raltelin.primetime.game.highscore.PlayerScoreItem
import se.raltelin.primetime.services.RestService

class PrizeAdapter(private val restService: RestService) :
    ListAdapter<PlayerScoreItem, PrizeViewHolder>(HighscoreAdapter.DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrizeViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_prize, parent, false)
        return PrizeViewHolder(view, restService)
    }

    override fun onBindViewHolder(holder: PrizeViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
