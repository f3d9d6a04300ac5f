/*
 * The page's view is a bare FrameLayout with no children, made anew on every onCreateView. The
 * fragment keeps no fields, so nothing survives between view creations.
 */
package com.quanodex.xinghuo.manager.frg.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * The empty page on either side of the week strip: swiping onto it asks the week view for the
 * previous or next week, after which the pager returns to the middle page.
 */
public class CalenderWidgetsLeftFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
