/*
 * Loads a page bundled in the app's assets into a zoomable WebView, taking the page's path from
 * the "View" extra of the intent that started this activity.
 */
package com.garvevik.ltequickreference;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class GuideViewActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guidewebview);

        String viewliststr = getIntent().getExtras().getString("View");

        WebView wv = findViewById(R.id.webView1);
        String localhtml = "file:///android_asset/" + viewliststr;
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(true);
        // Overview mode starts the page zoomed out to fit its width, and the zoom settings above
        // let the user pinch in from there.
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.loadUrl(localhtml);
    }
}
