/*
 * Inflates the shared question layout, caches its views in public lateinit fields for other code
 * to fill in, and sets up a rotated, outline-clipped video surface placed below a fixed top
 * offset. Every field is uninitialised until onCreateView runs, so other code must not touch them,
 * or call reducePadding, before the view exists. reducePadding remembers the first height it sees,
 * so each call shrinks from that original height instead of from the previous result.
 */
package se.raltelin.primetime.game.round

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import se.raltelin.primetime.BaseFragment
import se.raltelin.primetime.R
import se.raltelin.primetime.utils.dpToPx

import timber.log.Timber

class RoundQuestionSharedFragment : BaseFragment() {
    lateinit var textViewQuestionNumber: TextView
    lateinit var textViewQuestion: TextView
    lateinit var viewEliminationPoints: View
    lateinit var textViewPoints: TextView
    lateinit var containerEliminationQuestion: View
    lateinit var labelEliminationQuestion: TextView
    lateinit var textureViewVideo: TextureView

    /**
     * Original video height, captured on the first reducePadding call and kept for all later
     * calls; null until then.
     */
    private var defaultHeight : Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView in RoundQuestionSharedFragment")

        val rootView = inflater.inflate(R.layout.fragment_round_question_shared, container, false)

        textViewQuestionNumber = rootView.findViewById(R.id.textViewQuestionNumber)
        textViewQuestion = rootView.findViewById(R.id.textViewQuestion)
        textureViewVideo = rootView.findViewById(R.id.textureViewVideo)
        textureViewVideo.rotation = 90f
        viewEliminationPoints = rootView.findViewById(R.id.viewEliminationPoints)
        textViewPoints = rootView.findViewById(R.id.textViewPoints)
        containerEliminationQuestion = rootView.findViewById(R.id.containerEliminationQuestion)
        val viewMedal = rootView.findViewById<View>(R.id.viewMedal)
        viewMedal.clipToOutline = true
        labelEliminationQuestion = containerEliminationQuestion.findViewById(R.id.labelEliminationQuestion)

        val layoutParams = textureViewVideo.layoutParams as ConstraintLayout.LayoutParams
        // The top margin is 35dp converted to pixels plus 16dp. For example, at a density of 2.0
        // the 35dp part becomes 70px.
        val openTapHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, resources.displayMetrics).toInt()
        layoutParams.topMargin = openTapHeight + requireContext().dpToPx(16)
        // The margin was changed in place on the existing params, so a new layout pass is
        // requested for it to apply.
        textureViewVideo.requestLayout()
        textureViewVideo.outlineProvider = ClipOutlineProvider()
        textureViewVideo.clipToOutline = true

        // GONE rather than INVISIBLE, so the video takes no space at all in the layout.
        if (smallDeviceHeight()) {
            textureViewVideo.visibility = View.GONE
        }

        return rootView
    }

    /**
     * Sets the height to the original height minus `by` pixels. For example, with an original of
     * 300, reducePadding(50) gives 250 and a later reducePadding(80) gives 220, not 170.
     */
    fun reducePadding(by: Int) {
        val layoutParams = textureViewVideo.layoutParams as ConstraintLayout.LayoutParams
        if (defaultHeight == null) {
            defaultHeight = layoutParams.height
        }
        // defaultHeight is non-null here because the branch above sets it whenever it was null.
        layoutParams.height = defaultHeight!! - by
        textureViewVideo.requestLayout()
    }
}
