/*
 * Click handler that flips the activity's stored imperial-units setting and then asks the activity
 * to convert the displayed temperature.
 */
package app.watchface;

import android.view.View;

import com.solrerio.common.WeatherProviderDetailsActivity;

public class WeatherOptionClickListener implements View.OnClickListener{
    public final WeatherProviderDetailsActivity activity;

    public WeatherOptionClickListener(WeatherProviderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WeatherProviderDetailsActivity activity = this.activity;
        WeatherProviderDetailsActivity.setImperial(activity, !WeatherProviderDetailsActivity.isImperial(activity));
        // Runs after the setting is flipped, so the conversion call comes after the new unit
        // choice is stored.
        WeatherProviderDetailsActivity.convertTemperature(this.activity);
    }
}
