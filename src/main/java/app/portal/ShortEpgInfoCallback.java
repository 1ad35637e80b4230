/*
 * Fills a three-row now-and-next panel from a short EPG reply. Retrofit hands the raw JSON string
 * to onResponse, which reads the "js" array, writes the first three program names and their "HH:mm
 * - HH:mm" ranges into the matching views, and passes the first program to
 * StreamLauncher.updateProgress together with the progress bar. An empty list, a parse failure and
 * a network failure all end in the same state: progress 0, the no-information string in the first
 * name view and every other view blank. The instance holds only the views it writes to and keeps
 * no state between calls.
 */
package app.portal;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.selberia.client.onair_client.Model.StalkerPortal.shortEpg.ShortEpg;
import com.selberia.client.onair_client.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ShortEpgInfoCallback implements Callback<String> {
    /**
     * The three name/time pairs are filled by index: first from js[0], second from js[1], third
     * from js[2].
     */
    public final TextView firstNameTextView;
    public final TextView secondNameTextView;
    public final TextView thirdNameTextView;
    public final ProgressBar progressBar;
    public final TextView firstTimeTextView;
    public final TextView secondTimeTextView;
    public final TextView thirdTimeTextView;
    public final Context context;

    public ShortEpgInfoCallback(FragmentActivity activity, ProgressBar progressBar, TextView firstNameTextView, TextView secondNameTextView, TextView thirdNameTextView, TextView firstTimeTextView, TextView secondTimeTextView, TextView thirdTimeTextView) {
        this.firstNameTextView = firstNameTextView;
        this.secondNameTextView = secondNameTextView;
        this.thirdNameTextView = thirdNameTextView;
        this.progressBar = progressBar;
        this.firstTimeTextView = firstTimeTextView;
        this.secondTimeTextView = secondTimeTextView;
        this.thirdTimeTextView = thirdTimeTextView;
        // The activity is kept only as a Context, which is used solely to look up the
        // no-information string.
        this.context = activity;
    }

    @Override
    public final void onResponse(Call<String> call, Response<String> response) {
        try {
            // The body is parsed by hand with org.json, so a null body or one without a "js" array
            // throws here and goes to the catch.
            JSONArray js = new JSONObject(response.body()).getJSONArray("js");
            // With no programs the views get the same reset as in the catch and in onFailure, so
            // they never keep text from an earlier channel.
            if (js.length() <= 0) {
                this.progressBar.setProgress(0);
                this.firstNameTextView.setText(this.context.getString(R.string.no_information_text));
                this.firstTimeTextView.setText("");
                this.secondNameTextView.setText("");
                this.thirdNameTextView.setText("");
                this.secondTimeTextView.setText("");
                this.thirdTimeTextView.setText("");
            } else {
                // Up to three entries are shown. With only one or two, the rows without a program
                // are left blank.
                this.firstNameTextView.setText(js.getJSONObject(0).getString("name"));
                this.secondNameTextView.setText(js.length() > 1 ? js.getJSONObject(1).getString("name") : "");
                this.thirdNameTextView.setText(js.length() > 2 ? js.getJSONObject(2).getString("name") : "");

                // The same body is deserialized a second time, now with Gson into ShortEpg,
                // because updateProgress takes the typed first entry and a full date-time
                // formatter rather than a JSONObject.
                StreamLauncher.updateProgress(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),
                        new Gson().fromJson(response.body(), ShortEpg.class).js.get(0),
                        this.progressBar);

                // Both "time" and "time_to" must be present and non-empty; otherwise this row's
                // time view stays blank.
                this.firstTimeTextView.setText("");
                this.secondTimeTextView.setText("");
                this.thirdTimeTextView.setText("");
                if (js.getJSONObject(0).has("time") && js.getJSONObject(0).getString("time") != null && !js.getJSONObject(0).getString("time").isEmpty()) {
                    if (js.getJSONObject(0).has("time_to") && js.getJSONObject(0).getString("time_to") != null && !js.getJSONObject(0).getString("time_to").isEmpty()) {
                        // Each value is split on the space and only the second piece, the clock
                        // part, is parsed, so "… 18:30:00" and "… 19:15:00" display as "18:30 -
                        // 19:15". A value with no space throws ArrayIndexOutOfBoundsException,
                        // which the catch handles.
                        Date parse = new SimpleDateFormat("HH:mm:ss").parse(js.getJSONObject(0).getString("time").split(" ")[1]);
                        Date parse2 = new SimpleDateFormat("HH:mm:ss").parse(js.getJSONObject(0).getString("time_to").split(" ")[1]);
                        this.firstTimeTextView.setText(new SimpleDateFormat("HH:mm").format(parse) + " - " + new SimpleDateFormat("HH:mm").format(parse2));
                    }
                }

                if (js.length() > 1 && js.getJSONObject(1).has("time") && js.getJSONObject(1).getString("time") != null && !js.getJSONObject(1).getString("time").isEmpty()) {
                    if (js.getJSONObject(1).has("time_to") && js.getJSONObject(1).getString("time_to") != null && !js.getJSONObject(1).getString("time_to").isEmpty()) {
                        Date parse3 = new SimpleDateFormat("HH:mm:ss").parse(js.getJSONObject(1).getString("time").split(" ")[1]);
                        Date parse4 = new SimpleDateFormat("HH:mm:ss").parse(js.getJSONObject(1).getString("time_to").split(" ")[1]);
                        this.secondTimeTextView.setText(new SimpleDateFormat("HH:mm").format(parse3) + " - " + new SimpleDateFormat("HH:mm").format(parse4));
                    }
                }

                if (js.length() > 2 && js.getJSONObject(2).has("time") && js.getJSONObject(2).getString("time") != null && !js.getJSONObject(2).getString("time").isEmpty()) {
                    if (js.getJSONObject(2).has("time_to") && js.getJSONObject(2).getString("time_to") != null && !js.getJSONObject(2).getString("time_to").isEmpty()) {
                        Date parse5 = new SimpleDateFormat("HH:mm:ss").parse(js.getJSONObject(2).getString("time").split(" ")[1]);
                        Date parse6 = new SimpleDateFormat("HH:mm:ss").parse(js.getJSONObject(2).getString("time_to").split(" ")[1]);
                        this.thirdTimeTextView.setText(new SimpleDateFormat("HH:mm").format(parse5) + " - " + new SimpleDateFormat("HH:mm").format(parse6));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception above, including a malformed time, resets all views, and the stack
            // trace is the only record of the cause.
            this.progressBar.setProgress(0);
            this.firstNameTextView.setText(this.context.getString(R.string.no_information_text));
            this.firstTimeTextView.setText("");
            this.secondNameTextView.setText("");
            this.thirdNameTextView.setText("");
            this.secondTimeTextView.setText("");
            this.thirdTimeTextView.setText("");
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Call<String> call, Throwable throwable) {
        // A network or conversion failure shows the same empty state, without logging anything.
        this.progressBar.setProgress(0);
        this.firstNameTextView.setText(this.context.getString(R.string.no_information_text));
        this.firstTimeTextView.setText("");
        this.secondNameTextView.setText("");
        this.thirdNameTextView.setText("");
        this.secondTimeTextView.setText("");
        this.thirdTimeTextView.setText("");
    }
}
