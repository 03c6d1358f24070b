package app.watchface;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import app.resources.StringResources;
import app.complication.ComplicationList;
import app.fitness.subscription.FitnessHelper;

import com.solrerio.common.data.fitnessprovider.v2.FitnessData;

/**
 * Refreshes service flags, may start fitness sign-in, then either feeds fixed retail data or loads
 * step data and posts the update runnable.
 */
public class FitnessSyncRunnable implements Runnable {

    public final WatchFaceService.WatchFaceEngine owner;

    @Override
    public void run() {
        //region # Detect Wearable Edition Change
        WatchFaceService watchFaceService = owner.service;
        // debugMode is true whenever the setting is nonzero. A missing setting counts as 0.
        int mark = Settings.System.getInt(watchFaceService.getApplicationContext().getContentResolver(), "setup_wizard_has_run", 0);
        watchFaceService.debugMode = mark != 0;
        //endregion END Detect Wearable Edition Change

        //region # Detect Complication Provider Change
        WatchFaceService imfService = owner.service;
        AnalogWatchRenderer renderer = owner.analogFace;
        String pkg = DeviceUtils.getAppName(owner.service.getApplicationContext());
        String propName = pkg + "/" + owner.service.getString(StringResources.complications_provider_activity);
        // Set when any stored complication name equals this slash-joined name. It stays false when
        // there is no complication store.
        boolean exists = false;
        ComplicationList complications = renderer.getComplicationItems();

        label:
        if (complications == null) {

        } else {
            int[] ids = complications.getIds();
            for (int id : ids) {
                String name = renderer.getComplicationName(id);
                if (name.equals(propName)) {
                    exists = true;
                    break label;
                }
            }
        }

        imfService.complicationProviderSelected = exists;
        //endregion END Detect Complication Provider Change

        StringBuilder setup = new StringBuilder("requestFitnessDataRunnable#run \n" +
                "             isWizardSetUpHasRun=")
                .append(owner.service.debugMode).append("\n             hasAssignedActCompl=")
                .append(owner.service.complicationProviderSelected).append("\n             onVisible=")
                .append(owner.isVisible());

        String setupMsg = setup.toString();

        // Sign-in is only considered while the face is visible.
        if (owner.isVisible()) {

            //region # conditions that verdict whether or not we should attempt a fitness sign in
            WatchFaceService rel1 = owner.service;
            // Sign-in starts only when every condition holds: updates not interactive, not in
            // retail mode, debugMode set, tutorial completed, a complication enabled or the
            // provider selected, sign-in not canceled by the user, and not already signed in.
            boolean boolQ0 = !rel1.interactiveUpdates;
            boolean boolQ1 = !rel1.inRetailMode;
            boolean boolQ2 = rel1.debugMode;
            boolean boolQ3;

            String tutorialKey = owner.service.getString(StringResources.pref_wearos_tutorial_completed);
            SharedPreferences mainPrefs = PreferenceManager.getDefaultSharedPreferences(rel1.getApplicationContext());
            boolQ3 = mainPrefs.getBoolean(tutorialKey, false);

            boolean boolQ4;

            boolQ4 = owner.isComplicationsEnabled() || owner.service.complicationProviderSelected;

            boolean boolQ5;

            WatchFaceService rel2 = owner.service;
            String key4 = owner.service.getString(StringResources.pref_user_has_canceled_sign_in);
            SharedPreferences mainPrefs2 = PreferenceManager.getDefaultSharedPreferences(rel2.getApplicationContext());
            boolQ5 = !mainPrefs2.getBoolean(key4, false);

            //endregion END conditions that verdict whether or not we should attempt a fitness sign in

            boolean startFitnessSignIn =
                    boolQ0 && boolQ1 && boolQ2 && boolQ3 && boolQ4 && boolQ5 && !FitnessHelper.getInstance().isSignedIn(rel1);

            if (startFitnessSignIn) {
                FitnessHelper.getInstance().startSignIn(owner.service);
            }
        }

        //region requestNewData method
        WatchFaceService watchFace = owner.service;
        // Retail mode feeds fixed sample values and posts nothing further. Otherwise step data is subscribed
        // and the next run is posted.
        if (watchFace.inRetailMode) {
            FitnessData data0 = new FitnessData();
            data0.setStepCount(6425);
            data0.setCalories(1987.0d);
            data0.setDistance(5300.0d);
            owner.checkDailyGoal(data0.getStepCount());
            owner.analogFace.onFitnessData(data0);
        } else {
            if (watchFace.interactiveUpdates) {
                owner.subscribeStepCount();
            } else {
                owner.subscribeFitnessData();
            }

            // 120000 ms is two minutes.
            owner.delayedHandler.postDelayed(owner.updateRunnable, 120000L);
        }
        //endregion
    }

    public FitnessSyncRunnable(WatchFaceService.WatchFaceEngine owner) {
        this.owner = owner;
    }
}
