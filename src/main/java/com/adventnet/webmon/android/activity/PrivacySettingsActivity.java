/*
 * Shows the privacy settings screen. It has a toolbar with a title and up arrow, a privacy policy
 * row that opens AppPrivacyPolicyActivity, and a ZAnalyticsWidget styled with app colours and
 * font. onCreate inflates the layout first. Only then do initActionBar and setViews run, since
 * both look views up by id and would get null before setContentView.
 */
package com.adventnet.webmon.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.zoho.zanalytics.ZAnalyticsWidget;

public class PrivacySettingsActivity extends AppCompatActivity {

    Toolbar toolbar;
    AppCompatTextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_settings);
        initActionBar();
        setViews();
    }

    public void openPrivacyPolicy() {
        Intent intent = new Intent(this, AppPrivacyPolicyActivity.class);
        // Passes a fixed type string and the localized policy title as extras to the policy
        // screen.
        intent.putExtra("type", "Privacy Policy");
        intent.putExtra("name", getString(R.string.privacy_policy));
        startActivity(intent);
    }

    private void setViews() {
        findViewById(R.id.privacy_policy)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openPrivacyPolicy();
                            }
                        });
        ZAnalyticsWidget zAnalyticsWidget = findViewById(R.id.zAnalyticsWidget);
        zAnalyticsWidget.setTitleTextColor(getResources().getColor(R.color.list_item_main));
        zAnalyticsWidget.setHintTextColor(getResources().getColor(R.color.desc_color));
        // The font is loaded through the application instance rather than this activity's context.
        zAnalyticsWidget.setTypeFace(ResourcesCompat.getFont(AppDelegate.instance, R.font.zoho_puvi_regular));
    }

    private void initActionBar() {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(R.string.privacy);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was called just before.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A tap on the toolbar's navigation icon goes straight to onBackPressed, without passing
        // through onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after the default back handling has already run.
        finish();
    }
}
