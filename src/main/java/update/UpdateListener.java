package update;

import com.selberia.client.onair_client.MainPage;

import appupdate.AppUpdateFlow;

/**
 * Remote config fetched again on resume announced an update: the store's update flow is started
 * through MainPage's updateLauncher, whose callback asks the user when nothing was updated.
 */
public final class UpdateListener implements s6.e {
    public final MainPage page;

    public UpdateListener(int requestCode, MainPage page) {
        this.page = page;
    }

    @Override
    public final void a(Object result) {
        AppUpdateFlow.start(this.page, this.page.updateLauncher);
    }
}
