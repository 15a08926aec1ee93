/*
 * Base for every challenge-list holder, giving the adapter one bind call it can make for any item.
 */
package se.raltelin.primetime.game.challenge

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

sealed class ChallengeFriendsViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    abstract fun bind(item: ChallengeFriendsItem)
}
