package com.adventnet.webmon.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.adapter.TraceBottomSheetAdapter;
import com.adventnet.webmon.android.model.TraceBottomSheet;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/**
 * Written from its caller (AlarmDetailsPagerAdapter): a bottom sheet that pages through the
 * traceroute hop rows of an alarm's check result (TraceBottomSheetAdapter), opened at the tapped row.
 */
public class AlarmBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private ArrayList<TraceBottomSheet> rows = new ArrayList<>();
    private int position;

    public AlarmBottomSheetDialogFragment() {
        // used only when the system recreates the sheet
    }

    /** The hop fields of the tapped row (hop, node, response time, AS number, AS name) are also in rows. */
    public AlarmBottomSheetDialogFragment(String hop, String node, String responseTime, String asNumber, String asName,
                                          ArrayList<TraceBottomSheet> rows, int position) {
        this.rows = rows;
        this.position = position;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_modal, container, false);
        ViewPager pager = view.findViewById(R.id.pager);
        pager.setAdapter(new TraceBottomSheetAdapter(requireActivity(), rows, position));
        pager.setCurrentItem(position);
        return view;
    }
}
