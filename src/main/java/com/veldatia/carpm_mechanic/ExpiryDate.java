package com.veldatia.carpm_mechanic;

import com.veldatia.carpm_mechanic.utils.SessionManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Days left on the plan and its expiry date as shown to the user. Built by check(), which both
 * the subscription screen and the screens based on ConnectionMasterActivity use.
 */
public class ExpiryDate {
    private final int daysLeft;
    private final String expiryDate;

    ExpiryDate(int daysLeft, String expiryDate) {
        this.daysLeft = daysLeft;
        this.expiryDate = expiryDate;
    }

    public int getDaysLeft() {
        return daysLeft;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * Returns the whole days left until an expiry given as yyyy-MM-dd, along with that date
     * formatted as dd-MMM-yyyy. A null or unparseable date gives 0 days.
     */
    public static ExpiryDate check(String paramExpiryDate, SessionManager sessionManager) {
        // A null date returns before the session flag is touched, so the validation flag keeps
        // whatever value an earlier call left.
        if (paramExpiryDate == null) {
            return new ExpiryDate(0, null);
        }

        int validity;

        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();

        Date date = null;
        String expiry = null;
        // The month abbreviation of the shown date follows the default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        try {
            date = simpleDateFormat.parse(paramExpiryDate);
            if (date != null)
                expiry = simpleDateFormat1.format(date);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }

        // An unparseable date also returns 0 days without touching the flag.
        if (date == null) {
            return new ExpiryDate(0, null);
        }

        // The parsed date is midnight at the start of that day in the default time zone. So on the
        // expiry day itself the difference is already negative: at 15:00 it is -15 hours, which
        // still gives 0 days.
        long difference = date.getTime() - now;

        calendar.setTimeInMillis(difference);

        // The cast truncates toward zero. For example, 36 hours left gives 1 day, and 36 hours
        // past expiry gives -1 day.
        validity = (int) (difference / (1000f * 60 * 60 * 24));

        // The validation flag is raised only once the plan expired more than 10 days ago.
        if (validity < -10) {
            // Every parsed date rewrites the flag, so a later date within 10 days clears it again.
            sessionManager.setKeyCheckValidation(true);
        } else {
            sessionManager.setKeyCheckValidation(false);
        }

        return new ExpiryDate(validity, expiry);
    }
}
