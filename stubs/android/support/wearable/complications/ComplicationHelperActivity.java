// Stands in for the wearable support library's ComplicationHelperActivity (android.support.wearable.complications).
package android.support.wearable.complications;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.wearable.watchface.WatchFaceService;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for the complication permission, or lets the user pick the provider of one complication
 * slot (a plain list of the installed providers that serve one of the slot's types). A provider
 * with a configuration action is configured first. The pick is written into the system's slot
 * table and returned as EXTRA_PROVIDER_INFO.
 */
public class ComplicationHelperActivity extends Activity {
    private static final String TAG = "ComplicationHelper";
    private static final String PREFIX = "android.support.wearable.complications.";
    private static final String ACTION_PERMISSION_REQUEST_ONLY = PREFIX + "ACTION_PERMISSION_REQUEST_ONLY";
    private static final String ACTION_START_PROVIDER_CHOOSER = PREFIX + "ACTION_START_PROVIDER_CHOOSER";
    private static final String ACTION_COMPLICATION_UPDATE_REQUEST = PREFIX + "ACTION_COMPLICATION_UPDATE_REQUEST";
    private static final String EXTRA_WATCH_FACE_COMPONENT = PREFIX + "EXTRA_WATCH_FACE_COMPONENT_NAME";
    private static final String EXTRA_COMPLICATION_ID = PREFIX + "EXTRA_COMPLICATION_ID";
    private static final String EXTRA_SUPPORTED_TYPES = PREFIX + "EXTRA_SUPPORTED_TYPES";
    private static final String EXTRA_PROVIDER_INFO = PREFIX + "EXTRA_PROVIDER_INFO";
    private static final String SUPPORTED_TYPES = PREFIX + "SUPPORTED_TYPES";
    private static final String PERMISSION = "com.google.android.wearable.permission.RECEIVE_COMPLICATION_DATA";
    private static final List<String> TYPE_NAMES = Arrays.asList("", "NOT_CONFIGURED", "EMPTY", "SHORT_TEXT", "LONG_TEXT",
            "RANGED_VALUE", "ICON", "SMALL_IMAGE", "LARGE_IMAGE", "NO_PERMISSION", "NO_DATA");

    private final List<ComponentName> providers = new ArrayList<>();
    private final List<Integer> types = new ArrayList<>();

    public static Intent createPermissionRequestHelperIntent(Context context, ComponentName watchFace) {
        return new Intent(context, ComplicationHelperActivity.class).setAction(ACTION_PERMISSION_REQUEST_ONLY)
                .putExtra(EXTRA_WATCH_FACE_COMPONENT, watchFace);
    }

    public static Intent createProviderChooserHelperIntent(Context context, ComponentName watchFace, int watchFaceComplicationId,
                                                           int... supportedTypes) {
        return new Intent(context, ComplicationHelperActivity.class).setAction(ACTION_START_PROVIDER_CHOOSER)
                .putExtra(EXTRA_WATCH_FACE_COMPONENT, watchFace)
                .putExtra(EXTRA_COMPLICATION_ID, watchFaceComplicationId)
                .putExtra(EXTRA_SUPPORTED_TYPES, supportedTypes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ACTION_PERMISSION_REQUEST_ONLY.equals(getIntent().getAction())) {
            requestPermissions(new String[]{PERMISSION}, 1);
            return;
        }
        // The chooser opens without checking or asking for the complication permission. The
        // library's helper first requests that permission when the watch face lacks it, and only
        // then starts the provider chooser.
        int[] wanted = getIntent().getIntArrayExtra(EXTRA_SUPPORTED_TYPES);
        List<String> labels = new ArrayList<>();
        labels.add("Empty");
        providers.add(null);
        types.add(ComplicationData.TYPE_EMPTY);
        PackageManager pm = getPackageManager();
        for (ResolveInfo ri : pm.queryIntentServices(new Intent(ACTION_COMPLICATION_UPDATE_REQUEST), PackageManager.GET_META_DATA)) {
            String served = ri.serviceInfo.metaData == null ? null : ri.serviceInfo.metaData.getString(SUPPORTED_TYPES);
            int type = firstServed(wanted, served);
            if (type < 0) continue;
            providers.add(new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name));
            types.add(type);
            labels.add(ri.loadLabel(pm).toString());
        }
        Log.i(TAG, "provider chooser for complication " + getIntent().getIntExtra(EXTRA_COMPLICATION_ID, -1) + ": " + labels);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                configure(position);
            }
        });
        setContentView(list);
    }

    /** The first of the slot's types (in its order of preference) that the provider lists, or -1. */
    private static int firstServed(int[] wanted, String served) {
        if (wanted == null || served == null) return -1;
        List<String> names = Arrays.asList(served.replace(" ", "").split(","));
        for (int type : wanted) {
            if (type > 0 && type < TYPE_NAMES.size() && names.contains(TYPE_NAMES.get(type))) return type;
        }
        return -1;
    }

    /** A provider that has a configuration screen is chosen once that screen answers RESULT_OK. */
    private void configure(int position) {
        ComponentName provider = providers.get(position);
        String action = null;
        try {
            Bundle meta = provider == null ? null : getPackageManager().getServiceInfo(provider, PackageManager.GET_META_DATA).metaData;
            action = meta == null ? null : meta.getString(PREFIX + "PROVIDER_CONFIG_ACTION");
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "provider not installed: " + provider);
        }
        if (action == null) {
            choose(position);
            return;
        }
        startActivityForResult(new Intent(action).setPackage(provider.getPackageName())
                .putExtra(PREFIX + "EXTRA_CONFIG_COMPLICATION_ID", getIntent().getIntExtra(EXTRA_COMPLICATION_ID, -1))
                .putExtra(PREFIX + "EXTRA_CONFIG_COMPLICATION_TYPE", types.get(position))
                .putExtra(PREFIX + "EXTRA_CONFIG_PROVIDER_COMPONENT", provider), position);
    }

    @Override
    protected void onActivityResult(int position, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            choose(position);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void choose(int position) {
        ComponentName watchFace = getIntent().getParcelableExtra(EXTRA_WATCH_FACE_COMPONENT);
        int slot = getIntent().getIntExtra(EXTRA_COMPLICATION_ID, -1);
        ComponentName provider = providers.get(position);
        int type = types.get(position);
        ProviderInfoRetriever.setChosenProvider(watchFace, slot, provider, type);
        Log.i(TAG, "complication " + slot + " of " + watchFace.getShortClassName() + " now shows "
                + (provider == null ? "nothing" : provider.getShortClassName()));
        for (WatchFaceService.Engine engine : WatchFaceService.getEngines()) {
            if (watchFace.equals(engine.getWatchFaceComponent()) && engine.isComplicationActive(slot)) {
                ProviderUpdateRequester.requestUpdate(this, watchFace, slot, true);
            }
        }
        Intent result = new Intent();
        if (provider != null) result.putExtra(EXTRA_PROVIDER_INFO, ProviderInfoRetriever.describe(this, provider, type));
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        Log.i(TAG, "complication permission " + (granted ? "granted" : "denied"));
        setResult(granted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
