/*
 * Watch renderer for a circular progress display. During setup it injects its dependencies and
 * picks a drawer by device version: a DualRingProgressRenderer when the version is at least 2.3,
 * otherwise a DashedCircleDrawer. Ambient mode changes are passed to the dual-ring drawer as its
 * hideTrack flag, which stops its track circles from being drawn.
 */
package app.ui.progress;

import android.content.Context;

import app.watchface.AnalogWatchRenderer;
import app.watchface.DeviceUtils;
import app.inject.AppComponent;
import app.core.AppContext;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

public class CircleProgressView extends AnalogWatchRenderer {

    public DualRingProgressRenderer progressDrawer;
    public boolean useCustomDrawer;

    @Override
    public void onAmbientModeChanged(boolean ambient) {
        super.onAmbientModeChanged(ambient);
        if (useCustomDrawer) {
            DualRingProgressRenderer progressDrawer = this.progressDrawer;
            // Only the dual-ring renderer tracks ambient mode. hideTrack is set to the new ambient
            // value.
            if (progressDrawer != null && progressDrawer.hideTrack != ambient) {
                progressDrawer.hideTrack = ambient;
            }
        }
    }

    @Override
    public void initialize(Context context) {
        // A null context is rejected with a NullPointerException before any setup runs.
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        super.initialize(context);
        AppComponent component = (AppComponent) AppContext.appComponent;
        component.progressViewInjector.injectMembers(this);
        WeakReference<Context> contextRef = new WeakReference<>(context);
        useCustomDrawer = DeviceUtils.isVersionAtLeast(context, 2.3f);
        if (useCustomDrawer) {
            // Mask 31 sets all five low bits, so every argument is replaced by its default and the
            // 0.0f values are ignored.
            progressDrawer = new DualRingProgressRenderer(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 31);
        } else {
            DashedCircleDrawer dashedCircleDrawer = new DashedCircleDrawer();
        }
    }
}
