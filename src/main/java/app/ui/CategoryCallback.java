/*
 * Handles the result of a category request for a LiveTvFragment. A successful, non-empty body is
 * handed to a new inner CategorySaveTask, created on the owner and executed with an empty Void
 * array. A failed call dismisses the owner's loadingDialog and shows the error message in a long
 * toast.
 */
package app.ui;

import android.widget.Toast;

import com.selberia.client.onair_client.Model.category;

import hb.ApiCall;
import hb.ApiCallback;
import hb.ApiResponse;

import java.util.ArrayList;

public final class CategoryCallback implements ApiCallback<ArrayList<category>> {
    public final LiveTvFragment owner;

    public CategoryCallback(LiveTvFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(ApiCall<ArrayList<category>> call, ApiResponse<ArrayList<category>> response) {
        try {
            // Unsuccessful, null or empty bodies only dismiss the loading dialog; only onFailure
            // shows a toast.
            if (response.isSuccessful() && response.body != null && response.body.size() > 0) {
                this.owner.new CategorySaveTask(response.body).execute(new Void[0]);
            } else {
                this.owner.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            // Any exception in onResponse, including one from the dismiss call, is only printed.
            e.printStackTrace();
        }

    }

    @Override
    public final void onFailure(ApiCall<ArrayList<category>> call, Throwable error) {
        this.owner.loadingDialog.dismiss();
        Toast.makeText(this.owner.h(), error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
