/* Stand-in for ML Kit's Barcode.CalendarDateTime: a date and time read from a barcode. */
package vision;

/**
 * Public fields here, where ML Kit's class has getters like getYear.
 */
public final class DateTimeValue {
    public final int year;
    public final int month;
    public final int day;
    public final int hours;
    public final int minutes;
    public final int seconds;
    public final boolean utc;
    public final String rawValue;

    public DateTimeValue(int year, int month, int day, int hours, int minutes, int seconds, boolean utc, String rawValue) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.utc = utc;
        this.rawValue = rawValue;
    }
}
