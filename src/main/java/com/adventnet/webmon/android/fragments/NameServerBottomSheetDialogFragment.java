package com.adventnet.webmon.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.adapter.NameServerBottomSheetAdapter;
import com.adventnet.webmon.android.model.NameServerBottomSheet;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/**
 * Written from its caller (AlarmDetailsPagerAdapter): a bottom sheet that pages through the
 * name server rows of an alarm's check result (NameServerBottomSheetAdapter), opened at the tapped row.
 */
public class NameServerBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private ArrayList<NameServerBottomSheet> rows = new ArrayList<>();
    private int position;

    public NameServerBottomSheetDialogFragment() {
        // used only when the system recreates the sheet
    }

    public NameServerBottomSheetDialogFragment(ArrayList<NameServerBottomSheet> rows, int position) {
        this.rows = rows;
        this.position = position;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_modal, container, false);
        ViewPager pager = view.findViewById(R.id.pager);
        pager.setAdapter(new NameServerBottomSheetAdapter(requireActivity(), rows, position));
        pager.setCurrentItem(position);
        return view;
    }
}
