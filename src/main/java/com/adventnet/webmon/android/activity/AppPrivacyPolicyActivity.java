/*
 * Builds a toolbar-over-frame screen in code and places one AppPrivacyPolicyFragment in the frame.
 * The fragment receives the "type" extra through its constructor, and the toolbar shows the "name"
 * extra. The up arrow acts as back.
 */
package com.adventnet.webmon.android.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.adventnet.webmon.android.databinding.ToolbarBinding;
import com.adventnet.webmon.android.fragments.AppPrivacyPolicyFragment;

/**
 * Written from its callers: shows the policy page named by the "type" extra ("Privacy Policy" or
 * "Terms Of Service") in AppPrivacyPolicyFragment, under the title in the "name" extra.
 */
public class AppPrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ToolbarBinding toolbarBinding = ToolbarBinding.inflate(getLayoutInflater(), root, true);
        FrameLayout content = new FrameLayout(this);
        // generateViewId gives the frame a non-zero id unique in the app, which the fragment
        // transaction needs to find its container.
        content.setId(View.generateViewId());
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        setSupportActionBar(toolbarBinding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // A missing "name" extra passes null, which the TextView shows as empty text.
        toolbarBinding.toolbarTitle.setText(getIntent().getStringExtra("name"));
        // The "type" extra is passed as read and may be null when absent.
        getSupportFragmentManager().beginTransaction()
                .replace(content.getId(), new AppPrivacyPolicyFragment(getIntent().getStringExtra("type")))
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Handled as back, and true stops the event going further.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
