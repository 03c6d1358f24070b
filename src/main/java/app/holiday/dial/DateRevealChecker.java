/*
 * Decides whether a reveal date has arrived by turning an MM-dd-yyyy string into local midnight
 * and comparing it with the current ICU Calendar time.
 */
package app.holiday.dial;

import android.icu.util.Calendar;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DateRevealChecker {

    /**
     * Returns true once the current time has reached the start of the given day
     * (format MM-dd-yyyy, system default time zone).
     */
    public static final boolean isDatePassed(String revealDateString) {

        // A null argument makes the Kotlin intrinsic throw, so the throw null after it is not
        // reached.
        if (revealDateString == null) {
            Intrinsics.checkParameterIsNotNull(revealDateString, "revealDateString");
            throw null;
        }

        String pattern = "MM-dd-yyyy";
        Locale locale = Locale.US;

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern, locale);

        // Malformed text throws DateTimeParseException; for example "12-25-2020" parses to
        // 2020-12-25, while "2020-12-25" fails.
        LocalDate date = LocalDate.parse(revealDateString, formatter);

        ZoneId defaultZoneId = ZoneId.systemDefault();

        Date revealDate = Date.from(date.atStartOfDay().atZone(defaultZoneId).toInstant());

        Intrinsics.checkExpressionValueIsNotNull(revealDate, "Date.from(date.atStartOf…emDefault()).toInstant())");

        Calendar calendar = Calendar.getInstance();

        Intrinsics.checkExpressionValueIsNotNull(calendar, "Calendar.getInstance()");

        Date currentDate = calendar.getTime();

        // Equality counts as passed, so the result turns true at exactly local midnight of the
        // reveal day and stays true afterwards.
        if (Intrinsics.areEqual(currentDate, revealDate) || currentDate.after(revealDate)) {
            return true;
        } else {
            return false;
        }
    }
}
