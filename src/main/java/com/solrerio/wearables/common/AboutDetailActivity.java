/*
 * Shows a scrollable list of app and device facts: app version, build fields, OEM system
 * properties and display metrics. It switches colors for ambient mode. onCreate gathers the
 * strings once into infoItems and hands that list to InfoAdapter. Each ambient callback calls
 * refreshAmbient, which sets the background and clock visibility, changes the adapter's text color
 * and rebinds every row. InfoAdapter stores a color resource id, not a color value, and resolves
 * it each time a row is bound.
 */
package com.solrerio.wearables.common;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.wear.widget.BoxInsetLayout;
import android.support.wearable.activity.WearableActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrerio.wearables.sk.R;
import app.location.AppInfo;
import app.device.BrandDetector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AboutDetailActivity extends WearableActivity {

    /**
     * 24-hour hours and minutes; Locale.US keeps the digits the same whatever the device locale.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
    public BoxInsetLayout container;
    public TextView clockView;
    public RecyclerView settingsList;
    public ArrayList<String> infoItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_detail);
        container = findViewById(R.id.container);
        clockView = findViewById(R.id.clock);
        // The order of the adds is the order of the rows on screen.
        infoItems = new ArrayList<>();
        infoItems.add(AppInfo.getAppVersion(this));
        infoItems.add("Model: " + Build.MODEL);
        infoItems.add("Serial: " + Build.SERIAL);
        infoItems.add("Device: " + Build.DEVICE);
        infoItems.add("BL: " + Build.BOOTLOADER);
        infoItems.add("Brand: " + BrandDetector.getInstance().getBrand());
        infoItems.add("oem device: " + BrandDetector.getInstance().getSystemProperty("ro.oem.device"));
        infoItems.add("Sku: " + BrandDetector.getInstance().getSystemProperty("ro.oem.sku"));
        infoItems.add(Build.FINGERPRINT);
        // Metrics are read once here, so the values shown are those at creation time.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        infoItems.add("Res: " + metrics.widthPixels + "x" + metrics.heightPixels);
        infoItems.add("Density Dpi: " + metrics.densityDpi);
        infoItems.add("xyDpi: " + metrics.xdpi + "x" + metrics.ydpi);
        infoItems.add("Density: " + metrics.density);
        infoItems.add("Scaled density: " + metrics.scaledDensity);
        settingsList = findViewById(R.id.settings_list);
        settingsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The list's own size does not depend on its contents, so RecyclerView can skip relayout
        // when items change.
        settingsList.setHasFixedSize(true);
        InfoAdapter adapter = new InfoAdapter(this, infoItems);
        settingsList.setAdapter(adapter);
        // Keeps the screen in ambient mode, where the clock shows.
        setAmbientEnabled();
    }

    @Override
    public void onEnterAmbient(Bundle ambientDetails) {
        super.onEnterAmbient(ambientDetails);
        refreshAmbient();
    }

    @Override
    public void onExitAmbient() {
        // Restores the interactive background and hides the clock whenever isAmbient() reports
        // false at this point.
        refreshAmbient();
        super.onExitAmbient();
    }

    @Override
    public void onUpdateAmbient() {
        super.onUpdateAmbient();
        // Runs periodically while ambient, which keeps the clock text current.
        refreshAmbient();
    }

    public final void refreshAmbient() {
        // Ambient gives a black background and a clock showing the current time. Interactive gives
        // the app background and removes the clock from layout with GONE.
        if (isAmbient()) {
            container.setBackgroundColor(getResources().getColor(android.R.color.black));
            clockView.setVisibility(View.VISIBLE);
            clockView.setText(timeFormat.format(new Date()));
        } else {
            container.setBackgroundColor(getResources().getColor(R.color.microapp_primary_bg_color));
            clockView.setVisibility(View.GONE);
        }
        InfoAdapter adapter = (InfoAdapter) settingsList.getAdapter();
        // Stores a resource id: dark grey in ambient mode, white otherwise. notifyDataSetChanged
        // rebinds all rows so visible rows pick up the new color.
        adapter.textColor = isAmbient() ? R.color.dark_grey : R.color.white;
        adapter.notifyDataSetChanged();
    }

    /**
     * Static, so it holds the context passed in rather than an implicit reference to the activity.
     */
    private static final class InfoAdapter extends RecyclerView.Adapter {
        public final LayoutInflater inflater;
        public ArrayList<String> items;
        public int textColor;
        public Context context;

        public InfoAdapter(Context context, ArrayList<String> items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
            this.context = context;
            // White matches the interactive state before any ambient callback arrives.
            this.textColor = R.color.white;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new InfoViewHolder(inflater.inflate(R.layout.myfaces_recyclerview_text_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            InfoViewHolder holder = (InfoViewHolder) viewHolder;
            InfoViewHolder.getNameView(holder).setText(items.get(position));
            // The color resource id is resolved on each bind, so a change to textColor shows after
            // the next rebind.
            InfoViewHolder.getNameView(holder).setTextColor(context.getResources().getColor(textColor));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class InfoViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;

            public InfoViewHolder(View view) {
                super(view);

                nameView = view.findViewById(R.id.text_name);
            }

            public static TextView getNameView(InfoViewHolder holder) {
                return holder.nameView;
            }
        }
    }
}
