/*
 * Forwards animation values to a HoptimistFaceRenderer chosen by kind. Kinds 0–2 and 4–7 expect
 * Int frame indices for the mom, dad or child frames, kind 3 expects a Float alpha, and any other
 * kind throws NullPointerException.
 */
package unnamed

import android.animation.ValueAnimator
import android.util.Log
import app.watchface.hoptimist.HoptimistFaceRenderer

// kind selects which frame or alpha of the target receives the animated value
class MixedValueListener(@JvmField val kind: Int, @JvmField val target: Any) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            // A frame setter is called only when the new index differs from the current one, so
            // repeated Int values from the animator cause no set.
            0 -> { val v = animation.animatedValue as Int; if (v != (target as HoptimistFaceRenderer).getChild3Frame()) (target as HoptimistFaceRenderer).setChild3Frame(v) }
            1 -> { val v = animation.animatedValue as Int; if (v != (target as HoptimistFaceRenderer).getChild4Frame()) (target as HoptimistFaceRenderer).setChild4Frame(v) }
            2 -> { val v = animation.animatedValue as Int; if (v != (target as HoptimistFaceRenderer).getChild5Frame()) (target as HoptimistFaceRenderer).setChild5Frame(v) }
            // Alpha is set and logged under tag nmt on every update, with no change check.
            3 -> { (target as HoptimistFaceRenderer).setAlpha(animation.animatedValue as Float); Log.i("nmt", "faceInValues = " + (target as HoptimistFaceRenderer).getAlpha()) }
            4 -> { val v = animation.animatedValue as Int; if (v != (target as HoptimistFaceRenderer).getDadFrame()) (target as HoptimistFaceRenderer).setDadFrame(v) }
            // Logs the mom frame only when it actually changes.
            5 -> { val v = animation.animatedValue as Int; if (v != (target as HoptimistFaceRenderer).getMomFrame()) { (target as HoptimistFaceRenderer).setMomFrame(v); Log.i("animator", "currentMomFrame = " + (target as HoptimistFaceRenderer).getMomFrame()) } }
            6 -> { val v = animation.animatedValue as Int; if (v != (target as HoptimistFaceRenderer).getChild1Frame()) (target as HoptimistFaceRenderer).setChild1Frame(v) }
            7 -> { val v = animation.animatedValue as Int; if (v != (target as HoptimistFaceRenderer).getChild2Frame()) (target as HoptimistFaceRenderer).setChild2Frame(v) }
            else -> throw NullPointerException()
        }
    }
}
