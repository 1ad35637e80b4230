package com.selberia.client.onair_client.Model;

import android.content.Context;
import android.widget.Toast;

import app.portal.XtreamApi;
import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;
import portal.PortalUtils;

public class ShareStream {

    /**
     * Sends a film or episode to the panel for the device whose MAC is rmac, and shows the
     * panel's answer. type is "movie" or "series"; seasonName and episodeName are empty for films.
     */
    public static void shareStreamInfoAPI(final Context context, String rmac, String smac, String title, String stream, String tmdb, String duration, String imageUrl, String rating, String description, String type, String seasonName, String episodeName) {
        PortalUtils.gsonRetrofit(PortalUtils.apiBaseUrl).create(XtreamApi.class)
                .saveStreamInfo(rmac, smac, title, stream, tmdb, duration, imageUrl, rating, description, type, seasonName, episodeName)
                .enqueue(new ApiCallback<SaveStreamInfoResponse>() {
                    @Override
                    public void onResponse(ApiCall<SaveStreamInfoResponse> call, ApiResponse<SaveStreamInfoResponse> response) {
                        if (response.isSuccessful()) {
                            Toast.makeText(context, response.body.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<SaveStreamInfoResponse> call, Throwable t) {
                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }
}
