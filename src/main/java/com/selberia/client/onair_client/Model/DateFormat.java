/*
 * Static helpers that parse date and time strings in several fixed patterns and then reformat
 * them, compare them with today, or turn them into counts of minutes or days. Each call builds its
 * own SimpleDateFormat objects, so no formatter state is shared between methods or calls. A
 * ParseException is caught inside each method and turned into a fallback result instead of being
 * thrown: "N/A" for the string methods and 0 for the numeric ones.
 */
package com.selberia.client.onair_client.Model;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateFormat {
    /**
     * Returns 1 only when endDate (dd.MM.yyyy) is strictly before today, and 0 when it is today, a
     * later day, or cannot be parsed. Today is formatted to a string and parsed back, so both
     * sides are midnight of their day and the time of day plays no part.
     */
    public static int DateComparison(String endDate) {
        String strCurrentDate = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(new Date());

        Log.d("CURR_DATE", "getView: " + strCurrentDate);

        java.text.DateFormat df =
            new SimpleDateFormat("dd.MM.yyyy");

        try {
            Date startDate = df.parse(strCurrentDate);
            Date endingDate = df.parse(endDate);

            // before is strict, so an endDate equal to today gives 0, and a date one day earlier
            // gives 1.
            return endingDate.before(startDate) ? 1 : 0;

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Turns "yyyy-MM-dd HH:mm:ss" into "dd MMM, yyyy" and drops the time. The month abbreviation
     * follows the device's default locale.
     */
    public static String convertDateTime(String dateTime){
        java.text.DateFormat input_formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.text.DateFormat output_formatter = new SimpleDateFormat("dd MMM, yyyy");
        String convertedDate = "N/A";
        try {
            convertedDate = output_formatter.format(input_formatter.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * Reads an HH:mm:ss string as a duration and returns its whole minutes as a string. For
     * example, "01:30:45" parses to 5,445,000 ms, and dividing by 60,000 gives 90.
     */
    public static String convertTime(String dateTime) {
        int minutes = 0 ;
        java.text.DateFormat input_formatter = new SimpleDateFormat("HH:mm:ss");
        // parse in UTC so the millis equal the time of day
        input_formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            long milli = input_formatter.parse(dateTime).getTime() ;
            // Integer division drops the leftover seconds, so 90.75 minutes becomes 90.
            minutes = (int) (milli/(1000*60));
            System.out.println("Total minutes: " + minutes);
        } catch (ParseException e) {
            e.printStackTrace();
            return "N/A";
        }
        return ""+minutes;
    }

    public static String convertYYYYMMDD(String dateTime){
        java.text.DateFormat input_formatter = new SimpleDateFormat("yyyy-MM-dd");
        java.text.DateFormat output_formatter = new SimpleDateFormat("dd MMM, yyyy");
        String convertedDate = "N/A";
        try {
            convertedDate = output_formatter.format(input_formatter.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return convertedDate;
    }

    public static String convertYYYYMMDDTOYYYY(String dateTime){
        java.text.DateFormat input_formatter = new SimpleDateFormat("yyyy-MM-dd");
        java.text.DateFormat output_formatter = new SimpleDateFormat("yyyy");
        String convertedDate = "N/A";

        try {
            convertedDate = output_formatter.format(input_formatter.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedDate;
    }

    /**
     * Returns the whole days from today to DATE (dd.MM.yyyy). The result is positive for a future
     * day, negative for a past day, and 0 for today or any failure. A day ten days ahead gives a
     * difference of 864,000,000 ms, which converts to 10.
     */
    public static long countNoOfDays(String DATE) {
        long px = 0L;
        try {

            SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

            // Today's string is formatted before the zone is switched, so it reflects the device's
            // local calendar day. Only the two parses use UTC, which makes the difference an exact
            // multiple of 24 hours.
            String dateString = formatter.format( new Date());
            // parse both dates in UTC so the difference is whole days
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date after = null;
            Date before = null;

            try {
                before  = formatter.parse(dateString);
                after = formatter.parse(DATE);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // If either parse failed, one of the Date references is still null and this line
            // throws. The outer catch then leaves px at 0.
            long diff   =   after.getTime() - before.getTime();
            px = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        }catch (Exception e){
            e.getMessage();
        }
        return px;
    }

    /**
     * The 'Z' in the input pattern is a quoted literal, not a zone. The timestamp is therefore
     * read in the device's default time zone rather than as UTC before being reformatted to "dd
     * MMM, yyyy".
     */
    public static String onairPlayDateFormat(String dateTime){
        java.text.DateFormat input_formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        java.text.DateFormat output_formatter = new SimpleDateFormat("dd MMM, yyyy");
        String convertedDate = "N/A";
        try {
            convertedDate = output_formatter.format(input_formatter.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return convertedDate;
    }

    /**
     * Parses with the deprecated Date.parse, which accepts loose forms such as Date.toString
     * output and returns epoch millis, and formats the result as dd.MM.yyyy. Any exception,
     * including IllegalArgumentException for an unrecognised string, leaves "N/A".
     */
    public static String parseDateToddMMyyyy(String time) {
        String convertedDate = "N/A";

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
            Long netDate = Date.parse(time);
            // SimpleDateFormat.format accepts a Number and treats it as epoch milliseconds, which
            // is why the boxed Long can be passed directly.
            convertedDate = sdf.format(netDate);

            Log.d("DATE_TIME", "getView: "+convertedDate);

        } catch (Exception e) {
            e.getMessage();
        }

        return convertedDate;
    }
}
