/*
 * Shows a given list of appointment entries in a dialog's RecyclerView. The list is kept from the
 * constructor and handed to a FollowingAdapter once onCreate has set and bound the layout. The two
 * button handlers either just dismiss, or open today's follow-ups in EmptyActivity and then
 * dismiss.
 */
package com.quanodex.xinghuo.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.entity.FollowingTodayThingsEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.FollowingAdapter;
import com.quanodex.xinghuo.manager.frg.customer.FollowingTodayThingsFragment;

import java.util.List;

import butterknife.ButterKnife;
import calsadex.mvp.ac.EmptyActivity;

/**
 * Today's customer appointments of a consultant; "details" opens the list of today's follow-ups.
 * Views and clicks are bound by ConsultantTipsDialog_ViewBinding.
 */
public class ConsultantTipsDialog extends Dialog {
    RecyclerView commonRecyclerView;
    TextView cancleBtn;
    TextView details;

    /**
     * Held as passed and not read until onCreate, so changes the caller makes before the dialog is
     * shown still appear.
     */
    private final List<FollowingTodayThingsEntity> appointments;

    public ConsultantTipsDialog(Context context, List<FollowingTodayThingsEntity> appointments) {
        super(context);
        this.appointments = appointments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_consultant_tips);
        // Must come right after setContentView: the view fields stay null until bound, and the
        // lines below use commonRecyclerView.
        ButterKnife.bind(this);
        FollowingAdapter adapter = new FollowingAdapter(getContext(), "预约上门");
        commonRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        commonRecyclerView.setAdapter(adapter);
        adapter.updateItems(appointments, false);
    }

    void setCancleBtn() {
        dismiss();
    }

    void setDetailsBtn() {
        getContext().startActivity(EmptyActivity.newIntent(getContext(), FollowingTodayThingsFragment.class));
        dismiss();
    }
}
