/*
 * Shows a dialog-style screen for one runtime permission named in the launching intent and reports
 * the outcome through a static callback. handleIntent runs on create and on each new intent, with
 * the view hidden until it decides. A granted permission finishes with true. A rationale case, or
 * a request for an initial dialog, shows the view and waits for the button. A never-asked
 * permission goes straight to the system prompt. A permission that was asked before and now gets
 * no rationale finishes with false.
 */
package com.solrerio.common.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrerio.wearables.sk.R;

public class CheckPermissionActivity extends WearableActivity implements View.OnClickListener {
    public final static String TAG = CheckPermissionActivity.class.getSimpleName();
    public View rootView;
    public TextView dialogTitle;
    public TextView dialogText;
    public ImageButton permissionButton;

    public String permission;
    /**
     * The callback is shared by every instance and must be set before launch; when it is null,
     * results are dropped.
     */
    public static PermissionCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_permission);
        rootView = findViewById(R.id.root);
        dialogTitle = (TextView) findViewById(R.id.dialog_title);
        dialogText = (TextView) findViewById(R.id.dialog_text);
        permissionButton = (ImageButton) findViewById(R.id.permission_button);
        permissionButton.setOnClickListener(this);

        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // update text, button according to new intent
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        // Hidden first so that nothing flashes when the activity finishes at once or the system
        // prompt appears.
        rootView.setVisibility(View.INVISIBLE);
        String title = intent.getStringExtra("EXTRA_DIALOG_TITLE");
        String text = intent.getStringExtra("EXTRA_DIALOG_TEXT");
        dialogTitle.setText(title);
        dialogText.setText(text);
        permission = intent.getStringExtra("PERMISSION_REQUEST");

        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "onPermissionGranted");
            notifyPermissionResult(true);
            finish();

        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            Log.i(TAG, "onPermissionPreviouslyDenied");
            showRootView(this);

        } else if (getSharedPreferences("permission_prefs", Context.MODE_PRIVATE).getBoolean(permission, true)) {
            Log.i(TAG, "onNeedPermission");
            if (intent.getBooleanExtra("EXTRA_SHOW_INITIAL_DIALOG", false)) {
                // if need check permission at foreground
                // show dialog to perform getting permission there
                showRootView(this);
                // Returning here defers the system prompt until the user taps the button.
                return;
            }
            requestPermission(permission, 1);

        } else {
            Log.i(TAG, "onPermissionDisabled");
            notifyPermissionResult(false);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is sent by this class.
        switch (requestCode) {
            case 1: {
                // Permission granted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    notifyPermissionResult(true);
                } else {
                    notifyPermissionResult(false);
                }
                finish();
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Re-requests whichever permission the latest handleIntent stored.
        requestPermission(permission, 1);
    }

    /**
     * Hides the dialog while the system prompt is up, and notes that the permission was asked
     * for, so a later denial without rationale reads as permanent.
     */
    public final void requestPermission(String permission, Integer request) {
        // Written before the prompt, so the permission counts as asked even if the prompt is
        // dismissed.
        getSharedPreferences("permission_prefs", Context.MODE_PRIVATE).edit().putBoolean(permission, false).apply();
        ActivityCompat.requestPermissions(CheckPermissionActivity.this, new String[]{permission}, request);
        rootView.setVisibility(View.INVISIBLE);
    }

    public static void showRootView(CheckPermissionActivity activity) {
        activity.rootView.setVisibility(View.VISIBLE);
    }

    /**
     * The static helpers forward to the instance, so callers holding an activity reference reach
     * the same state.
     */
    public static void requestPermission(CheckPermissionActivity activity, String permission, Integer request) {
        activity.requestPermission(permission, request);
    }

    public static void notifyPermissionResult(boolean isPermissionGranted) {
        if (callback != null) callback.onPermissionResult(isPermissionGranted);
    }

    public static String getPermission(CheckPermissionActivity activity) {
        return activity.permission;
    }

    public interface PermissionCallback {
        void onPermissionResult(boolean isGranted);
    }
}
