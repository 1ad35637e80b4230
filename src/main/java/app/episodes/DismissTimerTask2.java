/*
 * Dismiss listener that logs under the "DISMISS" tag and cancels both the given timer task and its
 * Timer when the dialog closes, so the task stops firing once the dialog is gone.
 */
package app.episodes;

import android.content.DialogInterface;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public final class DismissTimerTask2 implements DialogInterface.OnDismissListener {

    public final TimerTask task;
    public final Timer timer;

    public DismissTimerTask2(DismissTimerTask task, Timer timer) {
        this.task = task;
        this.timer = timer;
    }

    @Override
    public void onDismiss(DialogInterface p1) {
        Log.d("DISMISS", "onDismiss: call");
        this.task.cancel();
        this.timer.cancel();
        p1.dismiss();
    }
}
