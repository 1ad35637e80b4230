/* Stand-in for androidx.localbroadcastmanager.content.LocalBroadcastManager: delivers intents inside the process to the registered receivers whose filter matches, on the main looper. */
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class LocalBroadcastManager extends v1.a_2 {
    private static LocalBroadcastManager instance;

    private final Context appContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<BroadcastReceiver> receivers = new ArrayList<>();
    private final ArrayList<IntentFilter> filters = new ArrayList<>();

    private LocalBroadcastManager(Context appContext) {
        this.appContext = appContext;
    }

    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (LocalBroadcastManager.class) {
            Context app = context.getApplicationContext();
            // A different application context replaces the instance and drops its receivers; the
            // library keeps one instance for the whole process.
            if (instance == null || instance.appContext != app) {
                instance = new LocalBroadcastManager(app);
            }
            return instance;
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            receivers.add(receiver);
            filters.add(filter);
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            for (int i = receivers.size() - 1; i >= 0; i--) {
                if (receivers.get(i) == receiver) {
                    receivers.remove(i);
                    filters.remove(i);
                }
            }
        }
    }

    /** Queues the intent for every receiver whose filter matches; false when none does. */
    public boolean sendBroadcast(Intent intent) {
        ArrayList<BroadcastReceiver> targets = new ArrayList<>();
        synchronized (receivers) {
            for (int i = 0; i < receivers.size(); i++) {
                IntentFilter filter = filters.get(i);
                if (filter.match(intent.getAction(), intent.resolveTypeIfNeeded(appContext.getContentResolver()),
                        intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcastManager") >= 0) {
                    targets.add(receivers.get(i));
                }
            }
        }
        if (targets.isEmpty()) {
            return false;
        }
        handler.post(() -> {
            for (BroadcastReceiver receiver : targets) {
                boolean stillRegistered;
                synchronized (receivers) {
                    stillRegistered = receivers.contains(receiver);
                }
                if (stillRegistered) {
                    receiver.onReceive(appContext, intent);
                }
            }
        });
        return true;
    }

    @Override
    public void b(BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(receiver, filter);
    }

    @Override
    public boolean c(Intent intent) {
        return sendBroadcast(intent);
    }

    @Override
    public void d(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }
}
