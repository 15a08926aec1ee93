/*
 * Finds, once per inflated row, the views that EliminationRecyclerAdapter fills. image and name
 * are non-null, so every layout must contain them. The other lookups are nullable because only
 * some layouts have them.
 */
package se.raltelin.primetime.game.results

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import se.raltelin.primetime.R

class EliminationRecyclerHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
    val view: View = itemView
    val image: ImageView = itemView.findViewById(R.id.eliminationRowImage)
    val name: TextView = itemView.findViewById(R.id.eliminationRowName)
    val header: TextView? = itemView.findViewById(R.id.eliminationRowHeader)
    val answer: View? = itemView.findViewById(R.id.eliminationRowAnswer)
    /**
     * These are searched inside answer, so both are null whenever answer is null.
     */
    val answerHeader: TextView? = answer?.findViewById(R.id.header)
    val answerContent: TextView? = answer?.findViewById(R.id.content)
    val score: TextView? = itemView.findViewById(R.id.eliminationRowScore)
    val difference: TextView? = itemView.findViewById(R.id.eliminationRowDifference)
    val placementView: ImageView? = itemView.findViewById(R.id.eliminationRowMedalImage)
    val placement: TextView? = itemView.findViewById(R.id.eliminationRowPlacement)
}
