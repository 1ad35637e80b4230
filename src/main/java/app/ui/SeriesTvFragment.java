/*
 * Fragment whose view is inflated from R.layout.series_layout_tv with attachToRoot false, so the
 * container only supplies layout parameters.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selberia.client.onair_client.R;

public class SeriesTvFragment extends androidx.fragment.app.n_2 {

    @Override
    public final View v(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.series_layout_tv, container, false);
        return view;
    }
}
