/*
 * Supplies the movies screen view: it inflates movies_layout_tv into the container without
 * attaching it, and returns it with no views bound and no data loaded.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selberia.client.onair_client.R;

public class MoviesFragment extends androidx.fragment.app.n_2 {

    public MoviesFragment() {
    }

    @Override
    public final View v(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.movies_layout_tv, container, false);
        return root;
    }
}
