/*
 * Shows local media files as cards and plays or previews the one tapped. Binding loads a thumbnail
 * from each file path, or a fixed audio icon when viewMode is 3 or more. A card tap goes through
 * the listener field, cast to MediaItemListener, to the owning LocalMediaActivity, where it
 * records the selection. For images it then loads the file into imagePreview. For video or audio
 * it releases the current player, builds a new one, attaches it to videoView or starts
 * progressTicker, and gives it a source built from the file's URI.
 */
package app.episodes;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selberia.client.onair_client.LocalMediaActivity;
import com.selberia.client.onair_client.MediaItemListener;
import com.selberia.client.onair_client.Model.VideoClass;
import com.selberia.client.onair_client.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import s3.k1_2;

public final class MediaAdapter extends RecyclerView.Adapter {
    public List<VideoClass> items;
    public Context context;
    /**
     * Read at click time and never set by this class; while it is null, card taps do nothing.
     */
    public MediaAdapter.OnMediaClickListener listener;
    public int viewMode;

    public MediaAdapter(ArrayList<VideoClass> items,
                        LocalMediaActivity activity, int viewMode2) {

        this.items = items;
        this.context = activity;
        this.viewMode = viewMode2;

    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaAdapter.MediaViewHolder localHolder = (MediaAdapter.MediaViewHolder) holder;

        try {
            // Modes below 3 load an image from the file path; for example mode 2 shows a thumbnail
            // while mode 3 shows the audio icon.
            if (viewMode < 3) {
                RequestBuilder glide = Glide.with(context)
                        .load(items.get(position).getFilePath());
                glide = (RequestBuilder) glide.u();
                glide = (RequestBuilder) glide.c();
                glide.into(localHolder.thumbnail);
            } else {
                localHolder.thumbnail.setImageResource(R.drawable.ic_audiotrack_black_24dp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder g(RecyclerView parent) {
        // Inflated unattached; the holder's constructor wires the card's click handler, so every
        // created row gets one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_media_item, parent, false);
        return new MediaAdapter.MediaViewHolder(view);
    }

    /**
     * Declares no methods and only types the listener field; the click code casts any value to
     * MediaItemListener, so other implementations would fail that cast.
     */
    public interface OnMediaClickListener {
    }

    public final class MediaViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public MediaViewHolder(View itemView) {
            super(itemView);
            CardView itemContainer = itemView.findViewById(R.id.card);
            itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    MediaAdapter.OnMediaClickListener listener = getOuterAdapter().listener;
                    if (listener != null) {
                        int position = c();
                        MediaItemListener mediaListener = (MediaItemListener) listener;
                        LocalMediaActivity activity = mediaListener.section.getOuterActivity();
                        // The clicked position indexes activity.mediaItems, not this adapter's
                        // items, so both lists must be in the same order for the right file to
                        // open.
                        activity.selectedItem = (VideoClass) activity.mediaItems.get(position);
                        int type = mediaListener.section.loadType;
                        // Section type picks the action: 1 previews an image, 2 uses the video
                        // view, 3 uses the audio layout, and any other value returns after only
                        // selectedItem was updated.
                        if (type == 1) {
                            if (activity.imagePreview.getVisibility() != View.VISIBLE) {
                                activity.imagePreview.setVisibility(View.VISIBLE);
                            }
                            y2.a_2 request = (RequestBuilder) Glide.with(activity)
                                    .load(((VideoClass) activity.mediaItems.get(position)).getFilePath()).u();
                            ((RequestBuilder) request.q(q2.l_2.a, new q2.q_2(), true)).into(activity.imagePreview);
                        } else {
                            if (type == 2) {
                                if (activity.videoView.getVisibility() != View.VISIBLE) {
                                    activity.videoView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (type != 3) {
                                    return;
                                }
                                if (activity.audioInfoPanel.getVisibility() != View.VISIBLE) {
                                    activity.audioInfoPanel.setVisibility(View.VISIBLE);
                                }
                                activity.audioNameText.setText(((VideoClass) activity.mediaItems.get(position)).getTitle());
                            }
                            // pendingPath is stored on the activity before the old player is
                            // released, and releasePlayer runs before a new object is assigned to
                            // activity.player, so only one player is kept.
                            activity.pendingPath = ((VideoClass) activity.mediaItems.get(position)).getFilePath();
                            String path = activity.pendingPath;
                            // Uri.fromFile yields a file scheme URI; it is kept as a string and
                            // parsed again when the media source is built.
                            String uriString = String.valueOf(Uri.fromFile(new File(path)));
                            activity.releasePlayer();

                            // Build a new player for the selected file
                            o5.a_2.b_2 selectionFactory = new o5.a_2.b_2();
                            activity.trackSelector = new o5.e(activity, selectionFactory);
                            s3.j_2 loadControl = new s3.j_2();
                            s3.l_2 renderers = new s3.l_2(activity);
                            s3.t_2 builder = new s3.t_2(activity, renderers);
                            o5.e trackSelector = activity.trackSelector;
                            r5.a_2.d(!builder.t);
                            builder.e = new q.h0_2(0, trackSelector);
                            r5.a_2.d(!builder.t);
                            builder.f = new q.j_2(0, loadControl);
                            r5.a_2.d(!builder.t);
                            builder.t = true;
                            k1_2 player = activity.player = new k1_2(builder);
                            // Attachment follows activity.mediaType, not the section type read
                            // above: 2 sets the player on videoView, 3 posts progressTicker after
                            // 100 ms, and other values do neither.
                            int currentType = activity.mediaType;
                            if (currentType == 2) {
                                activity.videoView.setPlayer(player);
                            } else if (currentType == 3) {
                                activity.handler.postDelayed(activity.progressTicker, 100L);
                            }
                            activity.player.u(true);

                            Uri uri = Uri.parse(uriString);
                            q5.r_2 dataSourceFactory = new q5.r_2(activity);
                            a4.f_2 extractorsFactory = new a4.f_2();
                            q.c0_2 extractorSupplier = new q.c0_2(8, extractorsFactory);
                            Object lock = new Object();
                            q5.v_2 errorPolicy = new q5.v_2();
                            // The media item is made from the file URI; its properties supply the
                            // tag and the drmConfig value checked next.
                            s3.n0_2 mediaItem = s3.n0_2.a(uri);
                            s3.n0_2.f_2 properties = mediaItem.j;
                            Object tag = properties.g;
                            s3.n0_2.d_2 drmConfig = mediaItem.j.c;
                            w3.i_2 sessionManager;
                            if (drmConfig != null && r5.j0_2.a >= 18) {
                                synchronized (lock) {
                                    sessionManager = null;
                                    if (!r5.j0_2.a(drmConfig, null)) {
                                        sessionManager = w3.c_2.a(drmConfig);
                                    }
                                }
                            } else {
                                sessionManager = w3.i_2.a;
                            }
                            x4.v_2 mediaSource = new x4.v_2(mediaItem, dataSourceFactory, extractorSupplier, sessionManager, errorPolicy, 1048576);
                            // The source combines the media item, data source factory, extractor
                            // supplier, sessionManager and errorPolicy, and is handed to the new
                            // player last, after it was attached.
                            activity.player.i0(mediaSource);
                        }
                    }
                }
            });
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }

        /**
         * Returns the enclosing adapter so the click handler sees the listener current at click
         * time rather than at holder creation.
         */
        final MediaAdapter getOuterAdapter() {
            return MediaAdapter.this;
        }
    }
}
