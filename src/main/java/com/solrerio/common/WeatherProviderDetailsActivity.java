/*
 * Shows the current temperature and weather icon from the launching intent and lets the user
 * switch between Fahrenheit and Celsius. Three fields hold the displayed state: temperature (a
 * numeric string), temperatureUnitLabel and imperialUnits. updateUnitText and
 * updateTemperatureText render that state. convertTemperature rewrites the temperature for the
 * unit the flag now names. When the activity stops, the chosen unit is saved through
 * WeatherManager, and a broadcast asks the system to refresh every complication from the weather
 * provider.
 */
package com.solrerio.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrerio.wearables.sk.R;
import app.watchface.ComplicationUpdater;
import app.watchface.WeatherOptionClickListener;
import app.complication.provider.WeatherComplicationService;
import app.location.WeatherManager;

import com.solrerio.common.data.WeatherData;

public class WeatherProviderDetailsActivity
  extends Activity
{
  public static final String TAG = "WeatherProviderDetailsActivity";
  public String degreeSymbol = "°";
  /**
   * True means Fahrenheit. It starts true when the intent has no UNIT extra.
   */
  public boolean imperialUnits;
  public TextView weatherTextView;
  public ImageView weatherIconView;
  public Button temperatureUnitButton;
  public String temperatureUnitLabel;
  public String temperature;
  public int weatherIconRes;
  public WeatherManager.WeatherListener unitsListener = new ComplicationUpdater(this);
  
  /**
   * Static accessors let code outside the activity read and change the unit flag.
   */
  public static boolean isImperial(WeatherProviderDetailsActivity activity)
  {
    return activity.imperialUnits;
  }
  
  /**
   * Returns the value it was given, so a caller can set and test the flag in one expression.
   */
  public static boolean setImperial(WeatherProviderDetailsActivity activity, boolean imperial)
  {
    activity.imperialUnits = imperial;
    return imperial;
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.activity_weather_provider_details);
    this.weatherTextView = ((TextView)findViewById(R.id.weather_text));
    this.weatherIconView = ((ImageView)findViewById(R.id.weather_icon));
    this.temperatureUnitButton = ((Button)findViewById(R.id.temperature_unit));
    PreferenceManager.getDefaultSharedPreferences(this);
    Intent intent = getIntent();
    if (intent != null)
    {
      // Stored as a string so it can be concatenated with the unit label. A missing extra shows 0.
      this.temperature = String.valueOf(intent.getIntExtra("TEMPERATURE", 0));
      this.weatherIconRes = intent.getIntExtra("ICON", -1);
      this.imperialUnits = intent.getBooleanExtra("UNIT", true);
    }
    else
    {
      this.temperature = "0";
      this.weatherIconRes = R.drawable.weather_sunny;
      this.imperialUnits = true;
    }
    // Must run before updateTemperatureText, because it sets temperatureUnitLabel, which is
    // appended to the temperature.
    updateUnitText();
    updateTemperatureText();
    this.weatherIconView.setImageResource(this.weatherIconRes);
    // The click listener receives the activity so it can flip the unit through the static helpers.
    this.temperatureUnitButton.setOnClickListener(new WeatherOptionClickListener(this));
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
    // Saves the unit on every stop, whether or not the user changed it.
    if (!this.imperialUnits) {
      WeatherManager.Companion.INSTANCE.setUnit(WeatherData.TemperatureUnit.METRIC, this);
    } else {
      WeatherManager.Companion.INSTANCE.setUnit(WeatherData.TemperatureUnit.IMPERIAL, this);
    }
    // Reads the unit back through the application context after writing it with the activity
    // context.
    WeatherData.TemperatureUnit savedUnit = WeatherManager.Companion.INSTANCE.getUnit(getApplicationContext());
    String savedMessage = "Units saved!! " + savedUnit.name();
    ComponentName providerComponent = new ComponentName(getApplicationContext(), WeatherComplicationService.class);
    Context context = getApplicationContext();
    if (context == null) {
      throw new IllegalArgumentException("Context cannot be null");
    }
    // Ask the system to refresh every complication of the weather provider
    Intent intent = new Intent("android.support.wearable.complications.ACTION_REQUEST_UPDATE_ALL");
    intent.setPackage("com.google.android.wearable.app");
    intent.putExtra("android.support.wearable.complications.EXTRA_PROVIDER_COMPONENT", providerComponent);
    // FLAG_IMMUTABLE stops the receiver of the broadcast from changing the pending intent.
    intent.putExtra("android.support.wearable.complications.EXTRA_PENDING_INTENT", PendingIntent.getActivity(context, 0, new Intent(""), PendingIntent.FLAG_IMMUTABLE));
    context.sendBroadcast(intent);
  }
  
  public final void updateUnitText()
  {
    // Character positions: "°F" is 0 to 2, the " / " separator spans 2 to 5, and "°C" is 5 to 7.
    // Imperial highlights 0 to 2 and greys 3 to 7, while metric greys 0 to 5 and highlights 5 to
    // 7. Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, and style 1 is bold.
    SpannableStringBuilder unitText = new SpannableStringBuilder("°F / °C");
    int accentColor = getResources().getColor(R.color.microapp_accent_color, null);
    int greyColor = getResources().getColor(R.color.grey, null);
    ForegroundColorSpan accentSpan = new ForegroundColorSpan(accentColor);
    ForegroundColorSpan greySpan = new ForegroundColorSpan(greyColor);
    StyleSpan boldSpan = new StyleSpan(1);
    String label;
    if (this.imperialUnits)
    {
      unitText.setSpan(accentSpan, 0, 2, 18);
      unitText.setSpan(boldSpan, 0, 2, 18);
      unitText.setSpan(greySpan, 3, 7, 18);
      // The label has a space before the letter, so a temperature of 72 shows as "72° F".
      label = this.degreeSymbol + " F";
    }
    else
    {
      unitText.setSpan(greySpan, 0, 5, 18);
      unitText.setSpan(accentSpan, 5, 7, 18);
      unitText.setSpan(boldSpan, 5, 7, 18);
      label = this.degreeSymbol + " C";
    }
    this.temperatureUnitLabel = label;
    this.temperatureUnitButton.setText(unitText);
  }
  
  public final void updateTemperatureText()
  {
    // Depends on temperatureUnitLabel having been set by updateUnitText first.
    String str = this.temperature + this.temperatureUnitLabel;
    this.weatherTextView.setText(str);
  }
  
  /**
   * The flag is read as the unit to convert to, so it must already name the new unit when this is
   * called. Example: true with "20" gives 20 × 1.8 + 32 = 68, and false with "68" gives (68 − 32)
   * × 0.5555556 ≈ 20. Rounding makes repeated round trips drift: 21 goes to 69.8, which rounds to
   * 70, and converts back to 21.1, which rounds to 21.
   */
  public static void convertTemperature(WeatherProviderDetailsActivity activity)
  {
    activity.updateUnitText();
    float value = Float.parseFloat(activity.temperature);
    activity.temperature = String.valueOf(Math.round(activity.imperialUnits ? value * 1.8F + 32.0F
        : (value - 32.0F) * 0.5555556F));
    activity.updateTemperatureText();
  }
}
