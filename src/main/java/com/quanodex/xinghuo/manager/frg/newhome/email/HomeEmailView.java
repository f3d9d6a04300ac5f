/*
 * The card inflates its layout into itself and routes both the title's "all" link and the card
 * body to one listener that opens the mailbox. Its host drives it: onViewCreate hands over the
 * fragment, refreshData sets the title and fetches the unread count, and onViewDestroy drops the
 * fragment again. Between those calls, isAlive gates every update, so a network answer that
 * arrives after the fragment is gone changes nothing on screen.
 */
package com.quanodex.xinghuo.manager.frg.newhome.email;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.view.fragment.BaseFragment;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.newhome.common.HomeCardTitleView;
import com.quanodex.xinghuo.manager.frg.newhome.common.HomeViewInterface;
import com.quanodex.xinghuo.manager.frg.newhome.menu.MenuActionHelper;
import com.quanodex.xinghuo.manager.frg.newhome.sp.HomeEmailSp;

import calsadex.app.server.bean.response.hr.email.HomeEmailEntity;
import calsadex.app.server.retrofit.BaseSubscriber;
import calsadex.app.server.retrofit.KRetrofit;

/**
 * Home card of the mailbox: its title and the number of unread mails (kept in HomeEmailSp, so
 * the last count shows before the network answers). A tap on the card opens the mailbox, as the
 * mail menu entry does. It only acts while its fragment is set and alive.
 */
public class HomeEmailView extends FrameLayout implements HomeViewInterface {

    /**
     * Set by onViewCreate and cleared by onViewDestroy; while it is null, the card neither updates
     * nor starts requests.
     */
    private BaseFragment mBaseFragment;
    private HomeCardTitleView mHomeCardTitleView;
    private TextView mEmailUnreadTv;

    public HomeEmailView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HomeEmailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_email_view, this);
        mHomeCardTitleView = findViewById(R.id.mHomeCardTitleView);
        mEmailUnreadTv = findViewById(R.id.mEmailUnreadTv);
        // Both touch targets share one listener, so they behave the same.
        mHomeCardTitleView.getCardTitleAllTv().setOnClickListener(mOnSingleClickListener);
        findViewById(R.id.mEmailLL).setOnClickListener(mOnSingleClickListener);
    }

    @Override
    public void onViewCreate(BaseFragment baseFragment) {
        mBaseFragment = baseFragment;
    }

    @Override
    public void onViewDestroy() {
        mBaseFragment = null;
    }

    @Override
    public boolean isAlive() {
        // True only while a fragment is set and that fragment itself reports that it is alive.
        return mBaseFragment != null && mBaseFragment.isAlive();
    }

    /**
     * Does nothing until onViewCreate has supplied a live fragment. With forceCache the stored
     * count is shown first; the count is always loaded again.
     */
    public void refreshData(String typeName, boolean forceCache) {
        if (!isAlive()) {
            return;
        }
        mHomeCardTitleView.setName(typeName);
        if (forceCache) {
            // Shows the stored count at once; the network result replaces it later.
            setUnreadNum(HomeEmailSp.getEmailUnreadNum());
        }
        BaseSubscriber subscriber = KRetrofit.subscriber(
                KRetrofit.getInstance().getHrHttpServer().getHrApi().getHomeEmail(),
                new BaseSubscriber<HomeEmailEntity>() {
                    @Override
                    public void onSuccess(HomeEmailEntity entity) {
                        // The count is stored before it is shown, so the next forceCache refresh
                        // starts from it even if this card is already gone.
                        HomeEmailSp.setEmailUnreadNum(entity.getUnreadCount());
                        setUnreadNum(entity.getUnreadCount());
                    }

                    @Override
                    public void onFailed(Throwable e, String errTipsMsg, boolean isShowToast) {

                    }
                });
        // The request is handed to the fragment along with its other Retrofit subscribers.
        mBaseFragment.addRetrofitSubscriber(subscriber);
    }

    private void setUnreadNum(int unreadNum) {
        // Checked again because the network answer can arrive after onViewDestroy.
        if (!isAlive()) {
            return;
        }
        // The count fills the placeholder of the home_email_unread string; for example, 3 unread
        // mails put 3 into that text.
        mEmailUnreadTv.setText(getResources().getString(R.string.home_email_unread, unreadNum));
    }

    private final OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Opens the mailbox through the same helper that the menu entry uses, with null as the
            // second argument.
            MenuActionHelper.nativeToEmail(getContext(), null);
        }
    };
}
