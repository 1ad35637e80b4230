/* Stand-in for androidx.activity.result.ActivityResult under its shrunk name a_2: result code (i) and data (j). */
package androidx.activity.result;

import android.content.Intent;

public final class a_2 {
    public final int i;
    public final Intent j;

    public a_2(int resultCode, Intent data) {
        this.i = resultCode;
        this.j = data;
    }
}
