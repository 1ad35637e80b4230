/* Stand-in for the AppCompat/ComponentActivity base under the de-shrunk name base.BaseActivity: f.d_2 plus the activity result registry. */
package base;

import android.content.Intent;

import androidx.activity.result.ActivityResultRegistry;
import androidx.fragment.app.z_2;

import java.util.concurrent.atomic.AtomicInteger;

public class BaseActivity extends f.d_2 {
    public final ActivityResultRegistry resultRegistry = new ActivityResultRegistry(this);
    public final AtomicInteger requestCounter = new AtomicInteger();

    public z_2 getFragmentManagerCompat() {
        return getSupportFragmentManager();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!resultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
