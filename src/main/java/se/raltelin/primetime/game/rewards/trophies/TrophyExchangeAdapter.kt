package se.raltelin.primetime.game.rewards.trophies

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import se.raltelin.primetime.databinding.ItemTrophyShelfBinding

class TrophyExchangeAdapter(
    private val items: MutableList<Int>
) :
    RecyclerView.Adapter<TrophyShelfViewHolder>() {

    override fun onBindViewHolder(
        holder: TrophyShelfViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty payload list means a full bind from the stored count.
        if (payloads.isEmpty()) {
            holder.bind(items[position])
        } else {
            holder.setTrophies(payloads[0] as Int)
        }
    }

    override fun onBindViewHolder(holder: TrophyShelfViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrophyShelfViewHolder {
        val binding = ItemTrophyShelfBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TrophyShelfViewHolder(binding.root, binding)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Replaces the trophy counts, position by position, with the given values and
     * notifies the UI with the new count as payload.
     *
     * @param trophies New trophy counts, indexed by item position.
     */
    fun removeTrophies(trophies: List<Int>) {
        // Items past the end of trophies keep their old count, and a trophies list longer than
        // items throws IndexOutOfBoundsException.
        for ((i, trophy) in trophies.withIndex()) {
            items[i] = trophy
            // Passing the count as payload routes the rebind through setTrophies instead of a full
            // bind.
            notifyItemChanged(i, trophy)
        }
    }
}
