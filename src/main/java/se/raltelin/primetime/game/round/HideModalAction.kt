/*
 * Callback that hides the round's modal fragment when invoked.
 */
package se.raltelin.primetime.game.round

import java.util.UUID

internal class HideModalAction(private val identifier: UUID, private val fragment: RoundFragment) : () -> Unit {
    override fun invoke() {
        // It acts only while the fragment's modal identifier still equals the one captured here;
        // otherwise it does nothing.
        if (identifier == fragment.modalIdentifier) {
            fragment.roundModalFragment.setVisibility(false)
        }
    }
}
