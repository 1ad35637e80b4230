/* Stand-in for the app store's in-app update flow (Play's app-update service, which can't be had here): started through the activity's result launcher, it installs nothing and answers RESULT_CANCELED, as the store does when no update was taken. */
package appupdate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.c_2;

import base.BaseActivity;

public final class AppUpdateFlow {
    public static void start(BaseActivity activity, c_2 launcher) {
        launcher.a(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        new Handler(Looper.getMainLooper()).post(() -> activity.onActivityResult(launcher.requestCode, Activity.RESULT_CANCELED, null));
    }
}
