/*
 * Inflates the TV settings layout without attaching it to the container; no views are looked up
 * and no listeners are set here.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selberia.client.onair_client.R;

public class SettingsFragment2 extends androidx.fragment.app.n_2 {

    @Override
    public final View v(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.settings_layout_tv,container,false);

        return view;
    }
}
