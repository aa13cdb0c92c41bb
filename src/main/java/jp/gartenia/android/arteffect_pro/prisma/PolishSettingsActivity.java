package jp.gartenia.android.arteffect_pro.prisma;

import android.os.Bundle;

import appcompat.AppCompatActivity;

import app.screens.SettingsClickListener;

import jp.gartenia.android.arteffect_pro.R;

/**
 * Settings screen: share the app, settings dialog, support and privacy policy.
 */
public class PolishSettingsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polish_settings);
        // The position of each view is its SettingsClickListener kind.
        int[] ids = {R.id.button_share_app, R.id.button_settings_dialog, R.id.button_support, R.id.button_privacy_policy};
        for (int kind = 0; kind < ids.length; kind++) {
            findViewById(ids[kind]).setOnClickListener(new SettingsClickListener(this, kind));
        }
    }
}
