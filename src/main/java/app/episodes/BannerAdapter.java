/*
 * Supplies image pages from an array of drawable ids. c reports how many pages there are, e
 * inflates a page, shows its image and adds it to the container, f matches a page object to its
 * view, and a removes the page again. Tapping the first or third image opens a web page through an
 * ACTION_VIEW intent; tapping any other image does nothing.
 */
package app.episodes;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.selberia.client.onair_client.R;

public final class BannerAdapter extends c2.a_2 {
    public int[] images;
    public LayoutInflater inflater;
    public Context context;

    public BannerAdapter(FragmentActivity context, int[] images) {
        this.context = context;
        this.images = images;
        this.inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int c() {
        return images.length;
    }
    @Override
    public boolean f(View view, Object object) {
        // The object given here is the view that e returned, so a reference comparison is enough;
        // the cast throws if that view's root isn't a LinearLayout.
        return view == ((LinearLayout) object);
    }
    @Override
    public Object e(ViewGroup container, final int position) {
        // Inflated without attaching, so the explicit addView below adds it exactly once.
        View view = inflater.inflate(R.layout.image_slider_layout, container, false);
        ImageView mainImageView = view.findViewById(R.id.imageViewMain);
        mainImageView.setImageResource(images[position]);

        container.addView(view);

        mainImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position == 0){
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://shop.vendor.example/product/ultimo/"));
                    context.startActivity(intent);
                }else if(position == 2){
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://youtube.com/@vendor_channel"));
                    context.startActivity(intent);
                }

            }
        });
        return view;
    }
    @Override
    public void a(ViewGroup container, Object object) {
        container.removeView((LinearLayout) object);
    }
}
