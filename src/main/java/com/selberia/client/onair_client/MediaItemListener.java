package com.selberia.client.onair_client;

import app.episodes.MediaAdapter;

/**
 * The listener LocalMediaActivity gives MediaAdapter. It carries the load that filled the adapter,
 * whose type and activity the card click reads.
 */
public final class MediaItemListener implements MediaAdapter.OnMediaClickListener {
    public final LocalMediaActivity.MediaLoadTask section;

    public MediaItemListener(LocalMediaActivity.MediaLoadTask section) {
        this.section = section;
    }
}
