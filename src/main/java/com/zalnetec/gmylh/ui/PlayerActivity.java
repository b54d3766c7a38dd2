package com.zalnetec.gmylh.ui;

import android.net.Uri;
import android.widget.VideoView;

import com.zalnetec.gmylh.R;

/**
 * Plays the video at the "url" intent extra, as TVListActivity hands it over after authorisation.
 */
public class PlayerActivity extends BaseFragmentActivity {
    private VideoView videoView;

    private String url;

    @Override
    protected void initData() {
        // Must be present, since Uri.parse in initWidgetActions does not take null.
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_player);
        videoView = (VideoView) findViewById(R.id.videoView);
    }

    @Override
    protected void initWidgetActions() {
        videoView.setVideoURI(Uri.parse(url));
        // VideoView waits until the video is prepared, so start can follow setVideoURI at once.
        videoView.start();
    }
}
