/*
 * Shows a list of WinnerModel entries in a RecyclerView. Positions 0, 1 and 2 each get their own
 * view type, and every later position shares a row layout. getItemViewType picks the type,
 * onCreateViewHolder inflates its layout, and onBindViewHolder fills only the views that the
 * holder found in that layout.
 */
package se.raltelin.primetime.game.results

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

import se.raltelin.primetime.R
import se.raltelin.primetime.models.WinnerModel
import se.raltelin.primetime.services.RestService
import se.raltelin.primetime.utils.formatLargeInt

class EliminationRecyclerAdapter(
    val context: Context,
    val showPlacement: Boolean,
    val yourPlacement: Int?,
    val items: List<WinnerModel>,
    val winners: Int,
    val showAnswer: Boolean,
    val correctAnswer: Int,
    val restService: RestService
) : RecyclerView.Adapter<EliminationRecyclerHolder>() {

    /**
     * Types 1 and 2 share one layout. Type 3, or any other value, gets the row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EliminationRecyclerHolder {
        val view = when (viewType) {
            0 -> LayoutInflater.from(context).inflate(R.layout.layout_elimination_winner_cell, parent, false)
            1, 2 -> LayoutInflater.from(context).inflate(R.layout.layout_elimination_second_cell, parent, false)
            else -> LayoutInflater.from(context).inflate(R.layout.layout_elimination_user_row, parent, false)
        }
        return EliminationRecyclerHolder(view, viewType)
    }

    override fun onBindViewHolder(holder: EliminationRecyclerHolder, position: Int) {
        // When imageGuid is null, a bundled drawable is set so that a recycled holder does not
        // keep the previous entry's image.
        if (items[position].imageGuid != null)
            restService.loadImage(holder.view, items[position].imageGuid!!, false, holder.image)
        else
            holder.image.setImageResource(R.drawable.user)

        holder.name.text = items[position].username

        holder.answerHeader?.text = context.getString(R.string.answer)
        // A null answer is shown as 0, and that 0 is also used in the distance below.
        holder.answerContent?.text = formatLargeInt(items[position].answer ?: 0)

        // Both difference and score show the absolute distance from correctAnswer. For example,
        // with correctAnswer 100, answers of 130 and 70 both give 30.
        holder.difference?.text = formatLargeInt(abs(correctAnswer - (items[position].answer ?: 0)))
        holder.score?.text = formatLargeInt(abs(correctAnswer - (items[position].answer ?: 0)))

        if (holder.placement != null) {
            // Hiding the view when rankingPosition is null stops a recycled row from showing an
            // old number.
            if (items[position].rankingPosition != null) {
                holder.placement!!.visibility = View.VISIBLE
                holder.placement!!.text = items[position].rankingPosition.toString()
                holder.placement!!.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
            else
                holder.placement!!.visibility = View.GONE
        }

        if (holder.placementView != null) {
            // Only positions 1 and 2 get a drawable. Any other position clears it.
            when(position) {
                1 -> holder.placementView!!.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.image_1339))
                2 -> holder.placementView!!.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.image_1338))
                else -> holder.placementView!!.setImageDrawable(null)
            }
        }

        if (holder.header != null) {
            // Positions after 2 get an empty header.
            holder.header!!.text = when(position) {
                0 -> context.getString(R.string.elimination_winner_first)
                1 -> context.getString(R.string.elimination_winner_second)
                2 ->context.getString(R.string.elimination_winner_third)
                else -> ""
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Positions 0 to 2 keep their own type, and every later position maps to 3, which matches the
     * branches in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position) {
            0 -> 0
            1 -> 1
            2 -> 2
            else -> 3
        }
    }
}
