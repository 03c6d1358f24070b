package com.solrerio.wearables.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.widget.ImageView;

import com.solrerio.wearables.sk.R;
import app.watchface.ui.ColorPickerOkListener;
import app.watchface.ui.PickerActivityBase;

import com.solrerio.common.ui.ColorPickerView;

/**
 * Color picker with a preview icon. It returns the chosen color and a derived stroke alpha in its
 * result intent.
 */
public class CommonCYLColorPickerActivity extends WearableActivity implements ColorPickerView.OnColorChangedListener {
    static {
        CommonCYLColorPickerActivity.class.getSimpleName();
    }

    public int oldColor;
    public ColorPickerView colorPicker;
    public ImageView colorPreviewIcon;
    public ImageView colorPreviewIconStroke;
    public ImageView confirmButton;
    public Intent resultIntent = new Intent();

    public static Intent getResultIntent(CommonCYLColorPickerActivity activity) {
        return activity.resultIntent;
    }

    /**
     * Alpha for the preview stroke, from the HSV value (brightness) only. For example, V = 0 gives
     * 1.0 and V = 0.25 gives 0.5.
     */
    public static float alphaFromColor(int originalColor) {
        //Convert rgb value to hsv float array
        float[] hsv = new float[3];
        Color.RGBToHSV(Color.red(originalColor), Color.green(originalColor), Color.blue(originalColor), hsv);

        // Distance of V below 0.5, scaled by 2
        return (0.5F - hsv[2]) * 2.0F;
    }
    @Override
    public void onColorChanged(final int color) {
        colorPreviewIcon.setColorFilter(color);
        float alpha = alphaFromColor(color);
        colorPreviewIconStroke.setAlpha(alpha);
        //set the result color received (in int) as an extra integer
        resultIntent.putExtra("Color RGB", color);
        //set the result background color (the floating alpha value) as a float
        resultIntent.putExtra("Color BG A", alpha);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cyl_color_picker_preview);
        //retrieve rgb from calling intent, white is default
        oldColor = getIntent().getIntExtra("Color RGB", Color.WHITE);
        //get layout elements ready
        colorPreviewIcon = findViewById(R.id.color_preview_icon);
        colorPreviewIconStroke = findViewById(R.id.color_preview_icon_stroke);
        colorPicker = findViewById(R.id.colorpicker);
        colorPicker.setListener(this);
        //set up the sizes of the images
        colorPreviewIcon.setImageResource(getIntent().getIntExtra("Type Icon ID", 0));
        // The caller must pass "Icon Sizes Extra" and "Icon Stroke Sizes Extra" as {width, height}
        // arrays. Without them these lines throw.
        colorPreviewIcon.getLayoutParams().width = getIntent().getIntArrayExtra("Icon Sizes Extra")[0];
        colorPreviewIcon.getLayoutParams().height = getIntent().getIntArrayExtra("Icon Sizes Extra")[1];
        colorPreviewIconStroke.setImageResource(getIntent().getIntExtra("Type Icon BG ID", 0));
        colorPreviewIconStroke.getLayoutParams().width = getIntent().getIntArrayExtra("Icon Stroke Sizes Extra")[0];
        colorPreviewIconStroke.getLayoutParams().height = getIntent().getIntArrayExtra("Icon Stroke Sizes Extra")[1];
        // Opaque white tint for the stroke.
        colorPreviewIconStroke.setColorFilter(Color.argb(0xFF, 0xFF, 0xFF, 0xFF));
        //set old color in so user doesn't have to search for it for the closest color match
        colorPicker.setOldColor(oldColor);
        //prepare default color return value for later saving
        resultIntent.putExtra("Color RGB", oldColor);
        //pull confirm button and wire up
        confirmButton = findViewById(R.id.confirm_button);
        confirmButton.setImageResource(PickerActivityBase.confirmIcon);
        confirmButton.setOnClickListener(new ColorPickerOkListener(this));
    }

}
