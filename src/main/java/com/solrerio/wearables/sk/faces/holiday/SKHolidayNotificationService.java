/*
 * Posts holiday notifications from a daily JobScheduler job. scheduleNotification books the job
 * for the coming midnight, onStartJob books it again on every run and then maps today's date to a
 * dial id, and showNotification builds a picture notification whose two buttons go to
 * SKHolidayBroadcastReceiver. The value 9018002 serves as job id, notification id, request code
 * and notification_id extra, so the receiver cancels the same notice it was sent from.
 */
package com.solrerio.wearables.sk.faces.holiday;

import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.icu.util.Calendar;
import android.os.Build;
import android.util.Log;

import app.core.AppContext;

import com.solrerio.wearables.sk.R;

public final class SKHolidayNotificationService extends JobService {
    public static final void cancelNotification(int id, Context context) {
        // Removes only the posted notification with that id; a booked job stays scheduled.
        NotificationManagerCompat.from(context).cancel(id);
        int sdkInt = Build.VERSION.SDK_INT;
    }

    public static final void scheduleNotification(int id, Context context) {
        // Run again at the start of the next day
        Calendar calendar = Calendar.getInstance();
        calendar.add(5, 1);
        calendar.set(21, 0);
        // The delay runs from now to that instant; at 22:00 it is about two hours, 7,200,000 ms.
        long timeInMillis = calendar.getTimeInMillis() - System.currentTimeMillis();
        // Scheduling under an id already in use replaces that pending job, so each id keeps at
        // most one booking.
        JobInfo.Builder builder = new JobInfo.Builder(id, new ComponentName(context, SKHolidayNotificationService.class));
        builder.setMinimumLatency(timeInMillis);
        // The job may run from midnight up to 21,600,000 ms (six hours) later.
        builder.setOverrideDeadline(timeInMillis + 21600000);
        context.getSystemService(JobScheduler.class).schedule(builder.build());
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Calendar instance = Calendar.getInstance();
        int year = instance.get(1);
        int month = instance.get(2);
        int day = instance.get(5);
        // Every run schedules the next one first, whether or not today is a holiday.
        scheduleNotification(9018002, this);
        // Before 2021 nothing is posted.
        if (year < 2021) {
            return false;
        }
        String str = "";
        // Month indices are 0-based (0 is January). A date that matches no entry returns without
        // posting; a match posts a notice.
        if (month != 0) {
            // Full table: month 0 day 25 gives "1", 1/1 gives "2", 2/1 gives "3", 3/5 gives "4",
            // 4/3 and 7/2 give "5", 8/6 gives "6", 10/1 gives "7", 10/15 gives "8"; months 5, 6, 9
            // and 11 post nothing.
            if (month != 1) {
                if (month != 2) {
                    if (month != 3) {
                        if (month == 4) {
                            if (day != 3) {
                                return false;
                            }
                            str = "5";
                        } else if (month == 7) {
                            if (day != 2) {
                                return false;
                            }
                            // This date posts at once rather than through str, with the same dial
                            // as month 4.
                            showNotification("5");
                            return false;
                        } else if (month != 8) {
                            // On month 10 day 15 the id is "8", which shows the preview_holiday
                            // picture with holidayName Holiday.
                            if (month != 10) {
                                return false;
                            }
                            if (day != 1) {
                                if (day != 15) {
                                    return false;
                                }
                                str = "8";
                            } else {
                                str = "7";
                            }
                        } else if (day == 6) {
                            str = "6";
                        } else {
                            return false;
                        }
                    } else if (day != 5) {
                        return false;
                    } else {
                        str = "4";
                    }
                } else if (day != 1) {
                    return false;
                } else {
                    str = "3";
                }
            } else if (day != 1) {
                return false;
            } else {
                str = "2";
            }
        } else if (day != 25) {
            return false;
        } else {
            str = "1";
        }
        showNotification(str);
        // False tells JobScheduler the work is finished; later runs come only from the job booked
        // at the start of this run.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // False asks JobScheduler not to retry a run that was stopped.
        return false;
    }

    public final void showNotification(String dialStyleId) {
        Log.i("----", "sendNotification: dialStyleId: " + dialStyleId);
        String channelId = AppContext.getChannelId(this);
        Intent intent = new Intent(this, SKHolidayBroadcastReceiver.class);
        intent.setAction("com.solrerio.wearables.sk.faces.holiday.ACTION_SET_FACE");
        intent.putExtra("dial_color", dialStyleId);
        intent.putExtra("notification_id", 9018002);
        Intent cancelIntent = new Intent(this, SKHolidayBroadcastReceiver.class);
        cancelIntent.setAction("com.solrerio.wearables.sk.faces.holiday.ACTION_CANCEL");
        // Both intents name the receiver directly and carry 9018002, so its cancel call removes
        // this notice.
        cancelIntent.putExtra("notification_id", 9018002);
        // Both pending intents share request code 9018002 but stay separate because their actions
        // differ; each fires at most once. A set-face intent still pending from an earlier notice
        // is handed back, so it takes this notice's dial.
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 9018002, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent cancelBroadcast = PendingIntent.getBroadcast(this, 9018002, cancelIntent, PendingIntent.FLAG_ONE_SHOT);
        // Dial "1" gets the view and update labels; every other dial gets set-now and the platform
        // cancel string, with the same pending intents.
        NotificationCompat.Action setFaceAction = new NotificationCompat.Action.Builder(R.drawable.ic_cc_checkmark, getString("1".equals(dialStyleId) ? R.string.view : R.string.set_now), broadcast).build();
        NotificationCompat.Action cancelAction = new NotificationCompat.Action.Builder(R.drawable.ic_close, getString("1".equals(dialStyleId) ? R.string.update : android.R.string.cancel), cancelBroadcast).build();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        Bitmap bitmap = null;
        String title;
        String holidayName;
        // Dial "1" has its own title and message; the others share one title and a message
        // formatted with holidayName.
        if (dialStyleId.equals("1")) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_holiday_cny);
            title = getString(R.string.holiday_new_dial);
            holidayName = "CNY";
        } else {
            title = getString(R.string.holiday_new_for_you);
            switch (dialStyleId) {
                case "2":
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_holiday_valentine);
                    holidayName = "Valentine’s Day";
                    break;
                case "3":
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_holiday_sakura);
                    holidayName = "The Sakura Festival";
                    break;
                case "4":
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_holiday_earth_day);
                    holidayName = "Earth Day";
                    break;
                case "5":
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_holiday_pride);
                    holidayName = "Pride";
                    break;
                case "6":
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_holiday_fall);
                    holidayName = "Fall";
                    break;
                case "7":
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_holiday_diwali);
                    holidayName = "Diwali";
                    break;
                case "8":
                    bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.preview_holiday);
                    holidayName = "Holiday";
                    break;
                // An unknown id leaves bitmap null, and the check below then posts nothing.
                default:
                    holidayName = "";
                    break;
            }
        }
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
            // Content text and summary use the same message; dial "4" formats holiday_other_mess
            // with Earth Day.
            builder.setContentText("1".equals(dialStyleId) ? getString(R.string.holiday_cny_mess)
                    : getString(R.string.holiday_other_mess, holidayName));
            builder.setSmallIcon(R.drawable.app_icon);
            builder.setContentTitle(title);
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.bigPicture(bitmap);
            style.bigLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon));
            style.setBigContentTitle(title);
            style.setSummaryText("1".equals(dialStyleId) ? getString(R.string.holiday_cny_mess)
                    : getString(R.string.holiday_other_mess, holidayName));
            builder.setStyle(style);
            builder.addAction(setFaceAction);
            builder.addAction(cancelAction);
            // Auto-cancel removes the notice when its body is tapped; the buttons reach the
            // receiver, which cancels by id itself.
            builder.setAutoCancel(true);
            NotificationManagerCompat.from(this).notify(9018002, builder.build());
        }
    }
}
