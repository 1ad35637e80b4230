/* Stand-in for Glide's GifDrawable under its shrunk name u2.c_2: the resource class of an animated image request. */
package u2;

import android.graphics.drawable.BitmapDrawable;

public abstract class c_2 extends BitmapDrawable {
}
