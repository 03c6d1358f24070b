/*
 * Watch face service for the Hoptimist design. Its engine draws with the shared
 * HoptimistFaceRenderer singleton at 8 frames per second. It turns the renderer's family animation
 * on or off on taps, ambient changes and visibility changes. At creation it hands the system a
 * WatchFaceDecomposition. buildDecomposition assembles that from a black background, a digit font
 * bitmap feeding two number components, and a colon separator. It adds a set of figure images
 * chosen by the renderer's current dial style id, each made by buildDecomp, and text sizes scale
 * by the display width over 416.
 */
package com.solrerio.wearables.sk.faces.hoptimist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Icon;
import android.support.wearable.watchface.WatchFaceStyle;
import android.support.wearable.watchface.decomposition.FontComponent;
import android.support.wearable.watchface.decomposition.ImageComponent;
import android.support.wearable.watchface.decomposition.NumberComponent;
import android.support.wearable.watchface.decomposition.WatchFaceDecomposition;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.SurfaceHolder;

import app.watchface.DeviceUtils;
import app.watch.DecomposableUtil;
import android.content.res.Resources;
import app.watchface2.CommonWatchFaceService;
import app.watchface.hoptimist.HoptimistFaceRenderer;
import app.watchface.hoptimist.ThumbSize;
import app.gl.RenderDefaults;

import com.solrerio.wearables.sk.R;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SKHoptimistWatchFaceService extends CommonWatchFaceService {

    public static final SKHoptimistWatchFaceService INSTANCE = null;
    /**
     * Computed once when the class loads, from the system display width. On a 390-pixel-wide
     * display scale is 390/416 = 0.9375, so the digit bitmap sizes 50 and 800 become (int) 46.875
     * = 46 and 750, and the separator's 25 and 144 become 23 and 135.
     */
    public static final float scale = Resources.getSystem().getDisplayMetrics().widthPixels / 416.0F;

    @Override
    public WatchFaceEngine onCreateEngine() {
        return new WatchFaceEngine();
    }

	public final class WatchFaceEngine extends WatchEngine {

		@Override
		public boolean hasComplications() {
			return false;
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			// Intrinsics.checkParameterIsNotNull throws for a null holder, naming the parameter,
			// before any engine setup runs.
			if (surfaceHolder == null) {
				Intrinsics.checkParameterIsNotNull(surfaceHolder, "surfaceHolder");
				throw null;
			}

			super.onCreate(surfaceHolder);
			// The engine and the config activity both go through
			// HoptimistFaceRenderer.getInstance(), so they read and change the same renderer
			// state.
			analogFace = HoptimistFaceRenderer.getInstance();
			setWatchFaceStyle(new WatchFaceStyle.Builder(SKHoptimistWatchFaceService.this)
					.setAcceptsTapEvents(true)
					.setStatusBarGravity(48)
					.build());
			setFramesPerSecond(8);
            HoptimistFaceRenderer.getInstance().running.set(true);

            SKHoptimistWatchFaceService combinedDecomposedImage = INSTANCE;
            Context service = SKHoptimistWatchFaceService.this;
            // The decomposition is built only here, from the dial style id current when the engine
            // is created; buildDecomposition compares that id against ThumbSize names.
            String digitalBimbleType = HoptimistFaceRenderer.getInstance().dialStyle.id;
            Intrinsics.checkExpressionValueIsNotNull(digitalBimbleType, "SKHoptimistWatchFace.instance.dialStyle.id");
            WatchFaceDecomposition decompostion = buildDecomposition(service, digitalBimbleType);
            updateDecomposition(decompostion);
		}

		@Override
		public void onTapCommand(int tapType, int x, int y, long eventTime) {
			// Only full taps are handled. When isInExcludedList is true the tap is also passed to
			// digitalFace, and every full tap calls animateFamily(true) either way.
			if (tapType == TAP_TYPE_TAP) {
				if (SKHoptimistWatchFaceService.this.isInExcludedList()) {
					digitalFace.onTapCommand(tapType, x, y, eventTime);
				}
				HoptimistFaceRenderer.getInstance().animateFamily(true);
			}
		}

		@Override
		public void onAmbientModeChanged(boolean inAmbientMode) {
			super.onAmbientModeChanged(inAmbientMode);
			// Animation runs only outside ambient mode: entering ambient passes false, leaving it
			// passes true.
			HoptimistFaceRenderer.getInstance().animateFamily(!inAmbientMode);
		}

        @Override
        public void updateLocationPermission(boolean visible) {
            super.updateLocationPermission(visible);
            // The visible flag drives animateFamily, and invalidate requests a redraw so the
            // change shows at once.
            HoptimistFaceRenderer.getInstance().animateFamily(visible);
            Log.i("animator" ,"start animation from visible");
            invalidate();
        }
	}

    /**
     * Both arguments must be non-null, or Intrinsics throws before anything is built. The result
     * always holds the background, separator, digit font and two number components, plus the
     * figure images for the given type.
     */
    public static final WatchFaceDecomposition buildDecomposition(Context context, String digitalBimbleSetType) {

        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        } else if (digitalBimbleSetType == null) {
            Intrinsics.checkParameterIsNotNull(digitalBimbleSetType, "type");
            throw null;
        } else {
            String bimbleAssetName;
            String bumbleAssetName;
            // Component ids here are distinct: 1 to 6 go to the fixed parts, with 5 not assigned,
            // and 7 to 23 go to the figure images.
            ImageComponent background = new ImageComponent.Builder()
                    .setComponentId(1)
                    .setZOrder(1)
                    .setImage(DecomposableUtil.INSTANCE.createIconFromResource(context, R.drawable.black390, 390))
                    .build();
            DecomposableUtil decomposableUtil = DecomposableUtil.INSTANCE;

            // One text bitmap of the strings from getStrings in the Skagen font feeds the font
            // component, which reads it as ten digit glyphs; its two size arguments scale with the
            // display as worked out at scale.
            Bitmap bitmaptime = DecomposableUtil.createTextBitmap$default(decomposableUtil, context, (int) (50.0F * scale), (int) (scale * 800.0F), decomposableUtil.getDefaultColor(), 2.0F, DecomposableUtil.INSTANCE.getStrings(), "common/fonts/Skagen-Regular.otf", false, Paint.Align.CENTER, 0.0F, false, 1024);
            FontComponent hour = new FontComponent.Builder()
                    .setComponentId(2)
                    .setImage(Icon.createWithBitmap(bitmaptime))
                    .setDigitCount(10).build();

            // Both number components share the hour font component and differ in position, z order
            // and builder argument. This one uses 4 when the device is in 24-hour format and 3
            // otherwise. setMinDigitsShown(2) pads single values to two digits, so 7 shows as 07.
            NumberComponent min = (NumberComponent) new NumberComponent.Builder(DateFormat.is24HourFormat(context) ? 4 : 3)
                    .setComponentId(3)
                    .setZOrder(3)
                    .setFontComponent(hour)
                    .setPosition(new PointF(0.21153846F, 0.0048076925F))
                    .setMinDigitsShown(2).build();

            NumberComponent streamDivider = (NumberComponent) new NumberComponent.Builder(2)
                    .setComponentId(4)
                    .setZOrder(5)
                    .setFontComponent(hour)
                    .setPosition(new PointF(0.5168269F, 0.0048076925F))
                    .setMinDigitsShown(2).build();
            // The colon is an image component made from a two-entry string list, placed by its
            // bounds (0.4567 to 0.4928 across) between the number components at x 0.2115 and
            // 0.5168.
            ArrayList<String> time = CollectionsKt.arrayListOf(new String[]{":", ""});
            Bitmap separatorBitmap = DecomposableUtil.createTextBitmap$default(DecomposableUtil.INSTANCE, context, (int) (25.0F * scale), (int) (scale * 144.0F), DecomposableUtil.INSTANCE.getDefaultColor(), 0.0F, time, "common/fonts/Skagen-Regular.otf", false, Paint.Align.CENTER, 0.0F, false, 1024);
            ImageComponent separator = new ImageComponent.Builder()
                    .setComponentId(6)
                    .setZOrder(6)
                    .setImage(Icon.createWithBitmap(separatorBitmap))
                    .setBounds(new RectF(0.45673078F, 0.018028846F, 0.49278846F, 0.41346154F)).build();
            WatchFaceDecomposition.Builder builder = new WatchFaceDecomposition.Builder()
                    .addImageComponents(background, separator)
                    .addFontComponents(hour)
                    .addNumberComponents(min, streamDivider);
            // Only the single-figure images have a separate 390 variant, chosen when
            // RenderDefaults.defaultSizeX is exactly 390; the family images below use one asset
            // for every size.
            if (RenderDefaults.defaultSizeX == 390) {
                bimbleAssetName = "sk_hoptimist/bimble_single_decomposable_390.png";
                bumbleAssetName = "sk_hoptimist/bumble_single_decomposable_390.png";
            } else {
                bimbleAssetName = "sk_hoptimist/bimble_single_decomposable.png";
                bumbleAssetName = "sk_hoptimist/bumble_single_decomposable.png";
            }

            String assetNameBumble1 = "sk_hoptimist/bumble_child_decomposable.png";
            String assetNameBimble1 = "sk_hoptimist/bimble_child_decomposable.png";
            String assetNameDad1 = "sk_hoptimist/dad_decomposable.png";
            String assetNameMom1 = "sk_hoptimist/mom_decomposable.png";


            // Every figure box has the same size, 0.49278846 wide and 0.6730769 tall, added to its
            // left and top, so only the position changes. Boxes may run past the face edges:
            // largeDad spans -0.2404 to 0.2524 across and largeBumbleRight reaches 1.2620. All
            // seventeen components, with their bitmaps, are built on every call, and the dial
            // style then chooses which are added.
            ImageComponent singleBimble = buildDecomp(context, 7, new RectF(0.21634616F, 0.27644232F, 0.21634616F + 0.49278846F, 0.27644232F + 0.6730769F), bimbleAssetName);
            ImageComponent singleBumble = buildDecomp(context, 8, new RectF(0.21634616F, 0.16826923F, 0.21634616F + 0.49278846F, 0.16826923F + 0.6730769F), bumbleAssetName);
            ImageComponent smallDad = buildDecomp(context, 9, new RectF(0.072115384F, 0.28846154F, 0.072115384F + 0.49278846F, 0.28846154F + 0.6730769F), assetNameDad1);
            ImageComponent smallMom = buildDecomp(context, 10, new RectF(0.5769231F, 0.33653846F, 0.5769231F + 0.49278846F, 0.33653846F + 0.6730769F), assetNameMom1);
            ImageComponent smallBimble = buildDecomp(context, 11, new RectF(0.34855768F, 0.64903843F, 0.34855768F + 0.49278846F, 0.64903843F + 0.6730769F), assetNameBimble1);
            ImageComponent mediumBimbleTop = buildDecomp(context, 12, new RectF(0.34855768F, 0.5769231F, 0.34855768F + 0.49278846F, 0.5769231F + 0.6730769F), assetNameBimble1);
            ImageComponent mediumDad = buildDecomp(context, 13, new RectF(0.024038462F, 0.28846154F, 0.024038462F + 0.49278846F, 0.28846154F + 0.6730769F), assetNameDad1);
            ImageComponent mediumMom = buildDecomp(context, 14, new RectF(0.60096157F, 0.33653846F, 0.60096157F + 0.49278846F, 0.33653846F + 0.6730769F), assetNameMom1);
            ImageComponent mediumBimble = buildDecomp(context, 15, new RectF(0.21634616F, 0.6730769F, 0.21634616F + 0.49278846F, 0.6730769F + 0.6730769F), assetNameBimble1);
            ImageComponent mediumBumble = buildDecomp(context, 16, new RectF(0.55288464F, 0.60096157F, 0.55288464F + 0.49278846F, 0.60096157F + 0.6730769F), assetNameBumble1);
            // Tops of the large set are written as offsets over 416; for largeMom (20 + 100) / 416
            // ≈ 0.2885, so its box runs from 0.2885 to 0.9615 vertically.
            ImageComponent largeDad = buildDecomp(context, 17, new RectF(-0.24038461F, 100 / 416F, -0.24038461F + 0.49278846F, 100 / 416F + 0.6730769F), assetNameDad1);
            ImageComponent largeMom = buildDecomp(context, 18, new RectF(0.5769231F, (20.0F + 100) / 416F, 0.5769231F + 0.49278846F, (20.0F + 100) / 416F + 0.6730769F), assetNameMom1);
            ImageComponent largeBimbleLeft = buildDecomp(context, 19, new RectF(0.28846154F, (140.0F + 100) / 416F, 0.28846154F + 0.49278846F, (140.0F + 100) / 416F + 0.6730769F), assetNameBimble1);
            ImageComponent largeBimbleFarLeft = buildDecomp(context, 20, new RectF(0.16826923F, (180.0F + 100) / 416F, 0.16826923F + 0.49278846F, (180.0F + 100) / 416F + 0.6730769F), assetNameBimble1);
            ImageComponent largeBumble = buildDecomp(context, 21, new RectF(0.45673078F, (140.0F + 100) / 416F, 0.45673078F + 0.49278846F, (140.0F + 100) / 416F + 0.6730769F), assetNameBumble1);
            ImageComponent largeBimbleRight = buildDecomp(context, 22, new RectF(0.60096157F, (190.0F + 100) / 416F, 0.60096157F + 0.49278846F, (190.0F + 100) / 416F + 0.6730769F), assetNameBimble1);
            ImageComponent largeBumbleRight = buildDecomp(context, 23, new RectF(0.7692308F, (100 + 120.0F) / 416F, 0.7692308F + 0.49278846F, (100 + 120.0F) / 416F + 0.6730769F), assetNameBumble1);
            ArrayList<ImageComponent> animatedDecompositions = new ArrayList<>();

            // The dial style id is matched against ThumbSize names. BIMBLE and BUMBLE add one
            // figure, SMALL three, MEDIUM five, and any other id, including one that matches none,
            // adds the seven-figure large set.
            if (Intrinsics.areEqual(digitalBimbleSetType, ThumbSize.BIMBLE.name())) {
                animatedDecompositions.add(singleBimble);
            } else if (Intrinsics.areEqual(digitalBimbleSetType, ThumbSize.BUMBLE.name())) {
                animatedDecompositions.add(singleBumble);
            } else if (Intrinsics.areEqual(digitalBimbleSetType, ThumbSize.SMALL.name())) {
                animatedDecompositions.add(smallDad);
                animatedDecompositions.add(smallMom);
                animatedDecompositions.add(smallBimble);
            } else if (Intrinsics.areEqual(digitalBimbleSetType, ThumbSize.MEDIUM.name())) {
                animatedDecompositions.add(mediumDad);
                animatedDecompositions.add(mediumMom);
                animatedDecompositions.add(mediumBimble);
                animatedDecompositions.add(mediumBimbleTop);
                animatedDecompositions.add(mediumBumble);
            } else {
                animatedDecompositions.add(largeDad);
                animatedDecompositions.add(largeMom);
                animatedDecompositions.add(largeBimbleFarLeft);
                animatedDecompositions.add(largeBimbleLeft);
                animatedDecompositions.add(largeBumble);
                animatedDecompositions.add(largeBimbleRight);
                animatedDecompositions.add(largeBumbleRight);
            }
            Intrinsics.checkExpressionValueIsNotNull(builder, "builder");
            // Each chosen figure is appended to the same builder that already holds the fixed
            // components, so the built decomposition combines both.
            Iterator<ImageComponent> iterator = animatedDecompositions.iterator();

            while (iterator.hasNext()) {
                builder.addImageComponents(iterator.next());
            }

            WatchFaceDecomposition decomposition = builder.build();
            Intrinsics.checkExpressionValueIsNotNull(decomposition, "builder.build()");
            return decomposition;
        }
    }


    /**
     * The id doubles as the z order, so figures with higher ids are layered above lower ones and
     * above the fixed components at z 1 to 6. The image comes from DeviceUtils.loadBitmap on the
     * asset path, and the bounds are the fractional box the caller computed.
     */
    public static final ImageComponent buildDecomp(Context context, int decompID, RectF decompBounds, String imageSource) {
        WatchFaceDecomposition.Component component = new ImageComponent.Builder()
                .setComponentId(decompID)
                .setZOrder(decompID)
                .setImage(Icon.createWithBitmap(DeviceUtils.loadBitmap(context, imageSource)))
                .setBounds(decompBounds)
                .build();
        Intrinsics.checkExpressionValueIsNotNull(component, "ImageComponent.Builder()\u2026                 .build()");
        return (ImageComponent) component;
    }
}
