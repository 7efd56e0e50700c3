/*
 * Builds a vertical screen in code, with the inflated toolbar on top and one frame below it that
 * hosts an Alarms fragment. A tap on an alarm reaches onAlarmListClick. That method wraps the
 * monitor-details extras in a nested bundle and starts AlarmDetailsActivity. When that screen
 * returns result code 3, the list reloads through the fragment. dismissDialog closes whichever of
 * this activity's dialog and the fragment's alert dialog are open. The up arrow behaves like back.
 */
package com.adventnet.webmon.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.adventnet.webmon.android.AppDelegate;
import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.database.Entities.AlarmsEntity;
import com.adventnet.webmon.android.databinding.ToolbarBinding;
import com.adventnet.webmon.android.fragments.Alarms;
import com.adventnet.webmon.android.util.Constants;
import com.adventnet.webmon.android.util.ZPreferenceUtil;

/**
 * Written from its callers: the alarms list (the Alarms page) on its own screen, opened from the
 * dashboard; a tapped alarm opens AlarmDetailsActivity.
 */
public class AlarmsActivity extends AppCompatActivity {

    /** The technician picker, when one is open. */
    public Dialog dialog;
    Constants cts = Constants.INSTANCE;
    /**
     * Set in onCreate and read by dismissDialog and onActivityResult to reach the fragment; those
     * methods skip the fragment while it is null.
     */
    Alarms alarmsPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // attachToRoot is true, so the toolbar becomes the first child and the frame added next
        // sits below it.
        ToolbarBinding toolbarBinding = ToolbarBinding.inflate(getLayoutInflater(), root, true);
        FrameLayout content = new FrameLayout(this);
        // Alarms stores the server's list only while it is the fragment in content_frame.
        content.setId(R.id.content_frame);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // The built-in title is hidden because the toolbar's own title view shows the text set
        // below.
        setSupportActionBar(toolbarBinding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbarBinding.toolbarTitle.setText(R.string.dash_alarms);
        alarmsPage = new Alarms();
        // replace, not add, swaps out any fragment the framework restored into the frame, so the
        // fragment shown is the one alarmsPage points to.
        getSupportFragmentManager().beginTransaction().replace(content.getId(), alarmsPage).commit();
    }

    /**
     * Either dialog, both or neither may be open; the null checks make this a no-op when nothing
     * is showing.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (alarmsPage != null && alarmsPage.alertDialog != null) {
            alarmsPage.dismissDialog();
        }
    }

    /** Opens the details of a tapped alarm; action 2 marks it as opened from an alarm notification. */
    public void onAlarmListClick(AlarmsEntity alarmsEntity, int action) {
        Intent details = AppDelegate.Companion.getInstance().getIndividualMonitorDetails(alarmsEntity);
        // The flag goes on the details intent before its extras are copied, so it travels inside
        // the nested bundle, not on the outer intent.
        if (action == 2)
            details.putExtra("KEY_INTENT_ALARM", action);
        // The default is null, so the extra passed on can be null when the preference was never
        // written.
        String rcanotallowed = ZPreferenceUtil.INSTANCE.readValueFromPreferences(this, cts.rcanotallowed, null);
        Intent intent = new Intent(this, AlarmDetailsActivity.class);
        Bundle b = new Bundle();
        // Only the extras of the details intent are used: they sit under cts.bundle inside another
        // bundle stored under cts.values.
        b.putBundle(cts.bundle, details.getExtras());
        intent.putExtra(cts.values, b);
        intent.putExtra(cts.rcanotallowed, rcanotallowed);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is tested; any other code, including a cancelled return, leaves the
        // list as it was.
        if (resultCode == 3 && alarmsPage != null) {
            alarmsPage.onRefreshClick();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returning true marks the up press as handled, so it is not passed on.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
