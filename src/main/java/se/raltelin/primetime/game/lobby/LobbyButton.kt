/*
 * A rounded lobby tile with a ripple effect that shows a title, an emoji, an optional lifeline
 * image, and either a plain text or a score pair. The views are created by view binding and
 * attached to this layout. setText and setScoreText switch between the two content modes by
 * toggling visibility, so the most recent call decides what is shown.
 */
package se.raltelin.primetime.game.lobby

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import se.raltelin.primetime.R
import se.raltelin.primetime.databinding.ButtonLobbyBinding
import se.raltelin.primetime.utils.dpToPx
import se.raltelin.primetime.utils.setRippleEffect

class LobbyButton @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
        ConstraintLayout(context, attributeSet, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated views directly to this ConstraintLayout.
     */
    private val binding: ButtonLobbyBinding = ButtonLobbyBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundResource(R.drawable.background_white_round)
        setRippleEffect()
    }

    fun setTitle(string: String) {
        // An empty title leaves textTitle unchanged and instead pulls the main text closer to the
        // top with a 4 dp margin.
        if(string.isEmpty()){
            val params = binding.text.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = context.dpToPx(4)
            binding.text.requestLayout()
        } else {
            binding.textTitle.text = string
        }
    }

    fun setEmoji(string: String) {
        binding.textEmoji.text = string
    }

    fun setText(string: String) {
        binding.text.text = string
        binding.text.visibility = View.VISIBLE
        binding.scoreText.visibility = View.GONE
        binding.ScoreTextDivider.visibility = View.GONE
        binding.qualifyScoreText.visibility = View.GONE
    }

    fun setScoreText(score: Int, qualifyScore: Int) {
        // The score turns accent-colored once it reaches the qualifying score. For example, 10 of
        // 10 shows accent, and 9 of 10 shows the normal text color.
        if(score < qualifyScore){
            binding.scoreText.setTextColor(ContextCompat.getColor(context, R.color.colorText))
        } else {
            binding.scoreText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
        }
        binding.scoreText.text = score.toString()
        binding.qualifyScoreText.text = qualifyScore.toString()
        // INVISIBLE rather than GONE keeps the text's space, so constraints that depend on it stay
        // in place.
        binding.text.visibility = View.INVISIBLE
        binding.scoreText.visibility = View.VISIBLE
        binding.ScoreTextDivider.visibility = View.VISIBLE
        binding.qualifyScoreText.visibility = View.VISIBLE
    }

    fun setLifeline(visible: Boolean) {
        if(visible){
            binding.imageLifeline.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the image's space, so the tile's layout does not shift.
            binding.imageLifeline.visibility = View.INVISIBLE
        }
    }

    fun setImage(url: String) {
        // Glide loads the URL asynchronously, but the image view is made visible right away.
        Glide
                .with(binding.root)
                .load(url)
                .into(binding.imageLifeline)
        binding.imageLifeline.visibility = View.VISIBLE
    }
}
