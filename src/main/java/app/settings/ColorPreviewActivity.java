/*
 * Base activity for picking a color with a live circular preview. Each picker change turns the
 * color int into an RGBA float array in selectedColor and submits to colorDebouncer; its callback
 * posts PreviewUpdater to the UI thread, which passes the array to the subclass's applyColor and
 * redraws the preview from createPreviewBitmap. Intent extras set watchFace and type and reset the
 * color, both at creation and when a new intent arrives.
 */
package app.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.widget.ImageView;

import app.core.AppContext;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import app.watchface.Debouncer;
import com.solrerio.wearables.sk.R;

import com.solrerio.common.ui.ColorPickerView;

public abstract class ColorPreviewActivity
		extends WearableActivity
		implements ColorPickerView.OnColorChangedListener
{
	private static final String TAG = ColorPreviewActivity.class.getSimpleName();

	public String watchFace;
	public String type;
	public float[] selectedColor;

	public Debouncer<Integer> colorDebouncer = new Debouncer<>(new ColorPreviewCallback(this), 100);

	public ImageView previewView;
	public ColorPickerView colorPicker;

	@Override
	public void onColorChanged(int color)
	{
		// Channels scale from 0..255 to 0..1 with alpha forced to 1; e.g. color 0xFF8000 gives {1,
		// 0.502, 0, 1}.
		selectedColor = new float[]{
				(float)Color.red(color) / 255f, (float)Color.green(color) / 255f, (float)Color.blue(color) / 255f, 1f
		};
		// The submitted value is ignored by ColorPreviewCallback; only the timing matters.
		colorDebouncer.submit(1);
	}

	public static float[] getSelectedColor(ColorPreviewActivity activity)
	{
		return activity.selectedColor;
	}

	public static ImageView getPreviewView(ColorPreviewActivity activity)
	{
		return activity.previewView;
	}

	public abstract void applyColor(float[] newColor);

	public abstract Bitmap createPreviewBitmap();

	/**
	 * Sets the picker's old color from the given values and redraws the preview; unlike
	 * PreviewUpdater it does not call applyColor.
	 */
	public void updatePreview(float[] colorValues)
	{
		colorPicker.setOldColor(AppContext.toColorInt(colorValues));

		android.support.v4.graphics.drawable.RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), createPreviewBitmap());
		drawable.setCircular(true);
		previewView.setImageDrawable(drawable);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_color_picker_preview);

		// Extras are read before the listener is attached, so selectedColor exists before the
		// picker can report a change.
		loadIntentExtras(getIntent());

		previewView = (ImageView)findViewById(R.id.preview);
		colorPicker = (ColorPickerView)findViewById(R.id.colorpicker);
		colorPicker.setListener(this);

	}

	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		loadIntentExtras(intent);
	}

	public final void loadIntentExtras(Intent intent)
	{
		watchFace = intent.getStringExtra("watchface");
		type = intent.getStringExtra("type");

		selectedColor = new float[4];
		// A fresh array is black with alpha 1 until the picker reports a color.
		selectedColor[3] = 1f;
	}
}
