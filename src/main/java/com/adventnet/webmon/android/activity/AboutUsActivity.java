/*
 * Builds the About screen from its view binding: a toolbar with an up arrow, the app name, the
 * installed version read from the package manager, and a tap target that opens the
 * acknowledgements.
 */
package com.adventnet.webmon.android.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.databinding.AboutUsBinding;

/**
 * Written from its callers: the About screen (app name and version), with a link to the
 * acknowledgements.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AboutUsBinding binding = AboutUsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The toolbar must become the action bar first, or getSupportActionBar below returns null.
        setSupportActionBar(binding.includeToolbar.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The built-in title is hidden because the toolbar's own text view shows the screen
            // title.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        binding.includeToolbar.toolbarTitle.setText(R.string.about_us);
        binding.appName.setText(R.string.app_name);
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // no version to show
        }
        // A failed lookup leaves version empty and a null versionName is replaced by empty text,
        // so either case shows the version label followed by one space.
        binding.version.setText(getString(R.string.s247_common_version) + " " + (version != null ? version : ""));
        binding.getRoot().findViewById(R.id.acknowledgement).setOnClickListener(v -> startActivity(new Intent(this, Acknowledgement.class)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate is handled as a back press, closing this screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
