/*
 * Video commands: start from optional endpoints with credentials, start a named channel by edge
 * token, update the token (which may be null), stop, or set visibility.
 */
package se.raltelin.primetime.game

sealed class VideoEvent {
    data class StartVideo(val endpoints: List<String>?, val channelId: String, val username: String, val password: String): VideoEvent()
    data class StartVideoPhenix(val channelname: String, val edgetoken: String): VideoEvent()
    data class UpdateEdgeToken(val edgetoken: String?): VideoEvent()
    object StopVideo: VideoEvent()
    data class VideoVisibility(val visible: Boolean): VideoEvent()
}
