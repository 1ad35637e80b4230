package app.episodes;

import java.util.TimerTask;

/**
 * The timed task that DismissTimerTask2 cancels with its timer when the dialog is dismissed. No
 * code schedules one.
 */
public abstract class DismissTimerTask extends TimerTask {
}
