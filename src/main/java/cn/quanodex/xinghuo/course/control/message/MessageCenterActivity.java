package cn.quanodex.xinghuo.course.control.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.activity.BaseActivity;
import cn.quanodex.xinghuo.course.common.widget.indicator.ScrollableIndicator;
import cn.quanodex.xinghuo.course.control.message.announce.AnnouncementNotificationFragment;
import cn.quanodex.xinghuo.course.control.message.discuss.DiscussNotificationFragment;
import cn.quanodex.xinghuo.course.control.message.system.SystemNotificationFragment;

/**
 * The course messages: discussions about the user's posts, system notifications (tasks) and
 * announcements, one tab each.
 */
public class MessageCenterActivity extends BaseActivity {

    private static final String TAG = MessageCenterActivity.class.getSimpleName();

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinghuo_activity_message_center);
        findViewById(R.id.title_back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager()));
        ScrollableIndicator indicator = (ScrollableIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
    }

    @Override
    protected boolean hasFragment() {
        return true;
    }

    @Override
    protected String getStatisticTag() {
        return TAG;
    }

    private class MessagePagerAdapter extends FragmentPagerAdapter {

        private final int[] mTitles = {
                R.string.xinghuo_message_center_discuss,
                R.string.xinghuo_message_center_system,
                R.string.xinghuo_message_center_announce
        };

        MessagePagerAdapter(FragmentManager fm) {
            // The message fragments learn that they are shown through setUserVisibleHint.
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return DiscussNotificationFragment.newInstance();
                case 1:
                    return new SystemNotificationFragment();
                default:
                    return new AnnouncementNotificationFragment();
            }
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(mTitles[position]);
        }
    }
}
