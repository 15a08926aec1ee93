package se.raltelin.primetime.game.challenge

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import se.raltelin.primetime.R

/**
 * Opens ChallengeFragment in this fragment's R.id.container. closeChallengesFragment relies on the
 * "ChallengeFragment" back-stack name used here.
 */
fun Fragment.openChallengesFragment(gameId: Int? = null) {
    childFragmentManager.beginTransaction().apply {
        setCustomAnimations(
            R.anim.slide_in_up,
            R.anim.slide_out_down,
            R.anim.slide_in_up,
            R.anim.slide_out_down
        )
        replace(
            R.id.container,
            ChallengeFragment().apply {
                arguments = Bundle().apply {
                    // When gameId is null, GAME_ID is left out of the arguments, not stored as a
                    // default.
                    gameId?.let { putInt("GAME_ID", it) }
                }
            },
            "ChallengeFragment"
        )
        addToBackStack("ChallengeFragment")
        commit()
    }
}

fun Fragment.closeChallengesFragment() {
    // Pops the named entry and everything above it, synchronously.
    childFragmentManager.popBackStackImmediate(
        "ChallengeFragment",
        FragmentManager.POP_BACK_STACK_INCLUSIVE
    )
}
