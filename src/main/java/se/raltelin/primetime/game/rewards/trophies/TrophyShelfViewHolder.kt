/*
 * Shows a shelf of up to four trophy slots in a RecyclerView row. bind shows a count of trophies
 * at once, filling from first upward, and remembers that count. setTrophies animates a drop from
 * the remembered count to a lower one by fading out the extra slots. setTrophies relies on bind
 * having stored previousItem and never changes it. It reacts only to decreases within 0–4, so
 * increases, equal counts and out-of-range values do nothing.
 */
package se.raltelin.primetime.game.rewards.trophies

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import se.raltelin.primetime.databinding.ItemTrophyBinding
import se.raltelin.primetime.databinding.ItemTrophyShelfBinding

class TrophyShelfViewHolder(
    override val containerView: View,
    private val binding: ItemTrophyShelfBinding
) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    /**
     * -1 before the first bind, which matches no case in setTrophies.
     */
    private var previousItem = -1

    /**
     * The item is the number of trophies to show. For example, 2 shows first and second and hides
     * third and fourth. A value outside 0–4 changes no visibility, but it is still stored.
     */
    fun bind(item: Int) {
        previousItem = item

        // INVISIBLE rather than GONE keeps each hidden slot's space, so the remaining trophies
        // stay in place.
        when (item) {
            0 -> {
                setTrophyVisibility(
                    invisible = listOf(
                        binding.fourth,
                        binding.third,
                        binding.second,
                        binding.first
                    )
                )
            }
            1 -> {
                setTrophyVisibility(
                    visible = listOf(binding.first),
                    invisible = listOf(binding.fourth, binding.third, binding.second)
                )
            }
            2 -> {
                setTrophyVisibility(
                    visible = listOf(binding.second, binding.first),
                    invisible = listOf(binding.fourth, binding.third)
                )
            }
            3 -> {
                setTrophyVisibility(
                    visible = listOf(binding.third, binding.second, binding.first),
                    invisible = listOf(binding.fourth)
                )
            }
            // The list is passed positionally as visible. Every slot is shown, so nothing is
            // hidden.
            4 -> {
                setTrophyVisibility(
                    listOf(
                        binding.fourth,
                        binding.third,
                        binding.second,
                        binding.first
                    )
                )
            }
        }
    }

    /**
     * Fades out the slots above the new count, up to previousItem. For example, with previousItem
     * 4 and item 1, it fades fourth, third and second and leaves first. Calling it again without a
     * new bind repeats the same fade.
     */
    fun setTrophies(item: Int) {
        when (item) {
            0 -> {
                when (previousItem) {
                    1 -> fadeOut(binding.first.root)
                    2 -> {
                        trophiesToFade(
                            listOf(
                                binding.second,
                                binding.first
                            )
                        )
                    }
                    3 -> {
                        trophiesToFade(
                            listOf(
                                binding.third,
                                binding.second,
                                binding.first
                            )
                        )
                    }
                    4 -> {
                        trophiesToFade(
                            listOf(
                                binding.fourth,
                                binding.third,
                                binding.second,
                                binding.first
                            )
                        )
                    }
                }
            }
            1 -> {
                when (previousItem) {
                    2 -> fadeOut(binding.second.root)
                    3 -> {
                        trophiesToFade(
                            listOf(
                                binding.third,
                                binding.second
                            )
                        )
                    }
                    4 -> {
                        trophiesToFade(
                            listOf(
                                binding.fourth,
                                binding.third,
                                binding.second
                            )
                        )
                    }
                }
            }
            2 -> {
                when (previousItem) {
                    3 -> fadeOut(binding.third.root)
                    4 -> {
                        trophiesToFade(
                            listOf(
                                binding.fourth,
                                binding.third
                            )
                        )
                    }
                }
            }
            3 -> {
                if (previousItem == 4) {
                    fadeOut(binding.fourth.root)
                }
            }
        }
    }

    /**
     * Either list may be null to leave those slots untouched.
     */
    private fun setTrophyVisibility(
        visible: List<ItemTrophyBinding>? = null,
        invisible: List<ItemTrophyBinding>? = null
    ) {
        visible?.forEach { it.root.visibility = View.VISIBLE }
        invisible?.forEach { it.root.visibility = View.INVISIBLE }
    }

    private fun trophiesToFade(trophies: List<ItemTrophyBinding>) {
        trophies.forEach { fadeOut(it.root) }
    }

    /**
     * Fades from full to zero alpha over 1000 ms, speeding up as it goes. AlphaAnimation changes
     * only how the view is drawn, so the listener sets INVISIBLE at the end. Without that, the
     * view would be drawn at full alpha again once the animation finished.
     */
    private fun fadeOut(view: View) {
        val fadeAnimation = AlphaAnimation(1.0f, 0.0f)
        fadeAnimation.interpolator = AccelerateInterpolator()
        fadeAnimation.duration = 1000

        fadeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) { }
            override fun onAnimationRepeat(animation: Animation) { }
            override fun onAnimationEnd(animation: Animation) {
                view.visibility = View.INVISIBLE
            }
        })

        view.startAnimation(fadeAnimation)
    }
}
