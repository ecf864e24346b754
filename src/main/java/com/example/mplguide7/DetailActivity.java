/*
 * Shows one text passage received from the launching screen and then requests a native ad. The
 * passage arrives as the "story" string extra and is placed in the txtDetail view. The ad provider
 * is chosen from a shared setting in Global_class.
 */
package com.example.mplguide7;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class DetailActivity extends AppCompatActivity {


    TextView txtDetail;

    int name[] = {
            R.string.first,
            R.string.second,
            R.string.third,
            R.string.fourth,
            R.string.fifth,
            R.string.sixth,
            R.string.seventh
    };

    String story;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        txtDetail = findViewById(R.id.txtDetail);

        Intent i = getIntent();
        // If the launching Intent carries no "story" extra, this returns null.
        story = i.getStringExtra("story");
        txtDetail.setText(story);
        loadAds();


    }

    private void loadAds() {

        // Comparison is made against AdsTypeNative, so that setting must be non-null; when it
        // matches neither provider, no native ad is requested.
        if (Global_class.AdsTypeNative.equals(Global_class.AdsGoogle)) {
            AdsLoad.loadNativeAdMob(this);
        } else if (Global_class.AdsTypeNative.equals(Global_class.AdsFaceBook)) {
            AdsLoad.loadNativeAdFB(this);
        }
    }
}
