package com.selberia.client.onair_client;

import android.os.Build;

import org.json.JSONObject;

/**
 * Handles the panel's update reply: a file_url starts the download (storage permission first
 * below API 30). Unlike PortalResponseCallback, any other reply leaves the page as it is.
 */
public final class ApkDownloadCallback implements hb.d_2<String> {
    public final MainPage page;

    public ApkDownloadCallback(MainPage page) {
        this.page = page;
    }

    @Override
    public final void b(hb.b_2<String> call, hb.u_2<String> response) {
        try {
            JSONObject content = new JSONObject(response.b);
            if (!content.has("file_url")) {
                return;
            }
            if (Build.VERSION.SDK_INT < 30 && this.page.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
                x0.a_2.c(4123, this.page, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                return;
            }
            this.page.updateTask = this.page.new MainPageUpdateTask(this.page);
            this.page.updateTask.execute(new String[]{content.getString("file_url")});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void a(hb.b_2<String> call, Throwable th) {
    }
}
