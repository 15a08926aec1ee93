/*
 * Handles a finished lifeline: while its modal is still the current one, it hides the lifeline
 * fragment, then reports the lifeline use and a null first answer to the view model.
 */
package se.raltelin.primetime.game.round

import java.util.UUID

import se.raltelin.primetime.models.MessageModel

import timber.log.Timber

internal class LifelineCompletionHandler(
    private val identifier: UUID,
    private val fragment: RoundFragment,
    private val messageModel: MessageModel,
) : (RoundLifelineFragment.LifelineCompletion) -> Unit {
    override fun invoke(status: RoundLifelineFragment.LifelineCompletion) {
        if (identifier == fragment.modalIdentifier) {
            // A detached fragment returns here, so the view-model calls below are skipped as well.
            if (!fragment.isAdded) {
                Timber.w("RoundFragment not attached")
                return
            }

            fragment.lifelineFragment?.setVisibility(false)
        }

        // A stale identifier skips the hiding but still reaches these calls.
        fragment.viewModel.didUseLifeLine(messageModel, status)
        fragment.viewModel.didAnswerFirstQuestion(null)
    }
}
