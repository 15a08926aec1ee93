/*
 * Loads a Lottie animation from a downloaded JSON body and starts playing it.
 */
package se.raltelin.primetime.game.round

import com.airbnb.lottie.LottieAnimationView

import okhttp3.ResponseBody

import se.raltelin.primetime.models.LogoModel

internal class LottieLogoAnimator(private val lottieView: LottieAnimationView, private val body: ResponseBody, private val logo: LogoModel) {
    operator fun invoke() {
        // string() consumes the body and closes it, so each body supports one call; the logo URL
        // serves as the cache key.
        lottieView.setAnimationFromJson(body.string(), logo.url)
        lottieView.playAnimation()
    }
}
