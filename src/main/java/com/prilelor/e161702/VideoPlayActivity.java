/*
 * Plays the URL passed in the "link" extra in a VideoView, with a MediaController anchored to it
 * for play and seek controls, starting as soon as the screen is created.
 */
package com.prilelor.e161702;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoPlayActivity extends Activity {
Typeface font;
Button btnplayvideo;
VideoView video;
@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.videoplay_activity);
font = Typeface.createFromAsset(getAssets(),
"fonts/fontawesome-webfont.ttf");
getIntent();
video = (VideoView) findViewById(R.id.videoview);
String  link =getIntent().getStringExtra("link");
System.out.println("ph--->" +link);
MediaController mc = new MediaController(this);
mc.setAnchorView(video);
mc.setMediaPlayer(video);
// The launcher must supply "link"; Uri.parse throws on a null string.
Uri video1 =Uri.parse(link);
video.setMediaController(mc);
video.setVideoURI(video1);
video.start();
}
}
