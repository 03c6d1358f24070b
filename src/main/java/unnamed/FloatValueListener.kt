package unnamed

import android.animation.ValueAnimator
import app.renvimex.face.KygoWatchFace

// kind selects which property of the target receives the animated value
class FloatValueListener(@JvmField val kind: Int, @JvmField val target: Any) : ValueAnimator.AnimatorUpdateListener {
    /**
     * The animator must yield Float values and target must be a KygoWatchFace. Any kind other
     * than 0 or 1 throws.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> (target as KygoWatchFace).setPrimaryProgress(animation.animatedValue as Float)
            1 -> (target as KygoWatchFace).setSecondaryProgress(animation.animatedValue as Float)
            else -> throw NullPointerException()
        }
    }
}
