/*
 * Forwards each animation frame's Float value to one of eight triangle alphas on a
 * DanishStarFaceRenderer, picked by kind 0 to 7; any other kind throws NullPointerException.
 */
package unnamed

import android.animation.ValueAnimator
import app.style.DanishStarFaceRenderer

// kind selects which triangle alpha of the target receives the animated value
class FloatSwitchListener(@JvmField val kind: Int, @JvmField val target: Any) : ValueAnimator.AnimatorUpdateListener {
    /**
     * The animated value must be a Float and target a DanishStarFaceRenderer, or a cast throws
     * ClassCastException on the first update.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> (target as DanishStarFaceRenderer).triangleAlpha1 = animation.animatedValue as Float
            1 -> (target as DanishStarFaceRenderer).triangleAlpha2 = animation.animatedValue as Float
            2 -> (target as DanishStarFaceRenderer).triangleAlpha3 = animation.animatedValue as Float
            3 -> (target as DanishStarFaceRenderer).triangleAlpha4 = animation.animatedValue as Float
            4 -> (target as DanishStarFaceRenderer).triangleAlpha5 = animation.animatedValue as Float
            5 -> (target as DanishStarFaceRenderer).triangleAlpha6 = animation.animatedValue as Float
            6 -> (target as DanishStarFaceRenderer).triangleAlpha7 = animation.animatedValue as Float
            7 -> (target as DanishStarFaceRenderer).triangleAlpha8 = animation.animatedValue as Float
            else -> throw NullPointerException()
        }
    }
}
