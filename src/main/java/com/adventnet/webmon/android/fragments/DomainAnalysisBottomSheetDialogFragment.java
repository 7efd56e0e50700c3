package com.adventnet.webmon.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.adventnet.webmon.android.R;
import com.adventnet.webmon.android.adapter.DomainAnalysisBottomSheetAdapter;
import com.adventnet.webmon.android.model.DomainAnalysisBottomSheet;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

/**
 * Written from its caller (AlarmDetailsPagerAdapter): a bottom sheet that pages through the
 * domain analysis rows of an alarm's check result (DomainAnalysisBottomSheetAdapter), opened at the tapped row.
 */
public class DomainAnalysisBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private ArrayList<DomainAnalysisBottomSheet> rows = new ArrayList<>();
    private int position;

    public DomainAnalysisBottomSheetDialogFragment() {
        // used only when the system recreates the sheet
    }

    public DomainAnalysisBottomSheetDialogFragment(ArrayList<DomainAnalysisBottomSheet> rows, int position) {
        this.rows = rows;
        this.position = position;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_modal, container, false);
        ViewPager pager = view.findViewById(R.id.pager);
        pager.setAdapter(new DomainAnalysisBottomSheetAdapter(requireActivity(), rows, position));
        pager.setCurrentItem(position);
        return view;
    }
}
