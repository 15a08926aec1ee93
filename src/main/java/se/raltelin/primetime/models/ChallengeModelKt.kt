/*
 * Builds the request entry that userId sees for a challenge, with zeroed statistics; returns null
 * if the needed player is missing.
 */
package se.raltelin.primetime.models

fun ChallengeModel.toChallengeRequestModel(userId: Int, eventId: String?): ChallengeRequestModel? {
  if (user == null) {
    return null
  }

  // If userId is the challenger, the opponent is the challenged player; otherwise the opponent is
  // the challenger.
  val challenged = if (user.id == userId) {
    challenged ?: return null
  } else user

  val statistics = ChallengeStatisticsModel(0, 0)
  val opponent = ThinUserModel(challenged.id, challenged.username, challenged.image,
      challenged.phone?.toLong())

  return ChallengeRequestModel(state, eventId, opponent, statistics)

}
