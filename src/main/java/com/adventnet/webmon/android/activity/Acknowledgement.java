package com.adventnet.webmon.android.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.databinding.LayoutAcknowledgementBinding;

/**
 * Written from its callers: the acknowledgements screen opened from the settings.
 */
public class Acknowledgement extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutAcknowledgementBinding binding = LayoutAcknowledgementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.acknowledgement.setText(R.string.app_name);
    }
}
