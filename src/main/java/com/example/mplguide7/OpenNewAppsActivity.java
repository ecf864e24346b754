/*
 * Shows a text view announcing the app link taken from SplashActivity, with web addresses and
 * phone numbers in it made clickable.
 */
package com.example.mplguide7;

import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class OpenNewAppsActivity extends AppCompatActivity {
    TextView text_app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_new_apps);

        text_app=findViewById(R.id.text_app);

        text_app.setLinkTextColor(getResources().getColor(R.color.black));
        text_app.setText("My New App in Play Store is: \n"+ SplashActivity.app_link_new);
        // Linkify scans the text just set, so it must run after setText.
        Linkify.addLinks(text_app, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
    }
}
