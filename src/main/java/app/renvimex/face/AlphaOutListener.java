/*
 * Waits for the fade-out animator to end, then sets the owning face's frame rate to 1 through
 * KygoWatchFace.applyFrameRate.
 */
package app.renvimex.face;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class AlphaOutListener extends AnimatorListenerAdapter {
    public final app.renvimex.face.KygoWatchFace owner;

    @Override
    public void onAnimationEnd(Animator animation) {
        // The Kotlin check throws on a null animator, so the frame rate is only changed for a real
        // end event.
        if (animation == null) {
            Intrinsics.checkParameterIsNotNull(animation, "animation");
            throw null;
        } else {
            app.renvimex.face.KygoWatchFace.applyFrameRate(this.owner, 1);
        }
    }

    /**
     * Stores the face that onAnimationEnd later passes to applyFrameRate.
     */
    public AlphaOutListener(app.renvimex.face.KygoWatchFace owner) {
        super();
        this.owner = owner;
    }
}
