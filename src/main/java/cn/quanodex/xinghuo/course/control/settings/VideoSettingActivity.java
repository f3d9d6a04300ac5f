/*
 * Shows video settings: a mobile-data toggle, an auto-play-next-lecture toggle, and a row that
 * opens a single-choice dialog for online playback definition. onCreate inflates the layout, wires
 * the back view, looks up views, then binds listeners and initial states from SettingsPreferences.
 * Each toggle row reads the stored flag, stores its negation and then sets the ToggleButton, so
 * the stored preference, not the button, holds the state. The definition dialog writes the picked
 * code and then re-reads it to refresh the label.
 */
package cn.quanodex.xinghuo.course.control.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.activity.SwipeBackBaseActivity;
import cn.quanodex.xinghuo.course.common.widget.toolbar.LImageRTextTitle;

import materialdialogs.MaterialDialog;

/**
 * 
 * 视频设置
 */
public class VideoSettingActivity extends SwipeBackBaseActivity {

	private static final String TAG = VideoSettingActivity.class.getSimpleName();
	
	private View mMobileDataWatchVideoView;
	private ToggleButton mToggleMobileDataWatchVideo;
	private View mAutoPlayView;
	private ToggleButton mToggleAutoPlay;
	private View mOnlineVideoDefinitionView;
	private TextView mOnlineVideoTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xinghuo_settings_activity_video_setting);
		// setContentView must run first, since the action bar and every view are looked up in the
		// inflated layout.
		initActionBar();
		// initViews dereferences the fields set here, so this order must be kept.
		findViews();
		initViews();
		setFullPageSwipeEnable(true);
	}

	private void findViews() {
		mMobileDataWatchVideoView = findViewById(R.id.settings_use_mobile_data);
		mToggleMobileDataWatchVideo = (ToggleButton) findViewById(R.id.settings_Toggle_Mobile_Data);
		mAutoPlayView = findViewById(R.id.settings_auto_play_next_lecture);
		mToggleAutoPlay = (ToggleButton) findViewById(R.id.settings_Toggle_auto_play);
		mOnlineVideoDefinitionView=findViewById(R.id.settings_online_video_quality);
		mOnlineVideoTextView=(TextView)findViewById(R.id.settings_online_definition);
	}

	private void initViews() {
		mMobileDataWatchVideoView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles from the persisted value rather than the button state; e.g. stored false
				// writes true and checks the button.
				boolean canUseMobileData = SettingsPreferences
						.canUseMobileDataWatchVideo(VideoSettingActivity.this);
				SettingsPreferences.setCanUseMobileData(VideoSettingActivity.this,
						!canUseMobileData);
				mToggleMobileDataWatchVideo.setChecked(!canUseMobileData);
			}
		});
		// Starts unchecked unless the user stored true, matching the getter's default of false.
		mToggleMobileDataWatchVideo.setChecked(SettingsPreferences
				.canUseMobileDataWatchVideo(this));
		mOnlineVideoDefinitionView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showOnlineVideoSingleChoice();
			}
		});
		// Starts checked when nothing was stored, since the getter defaults to true.
		mToggleAutoPlay.setChecked(SettingsPreferences
				.canAutoPlayNextLecture(this));
		mAutoPlayView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean canAutoPlay = SettingsPreferences
						.canAutoPlayNextLecture(VideoSettingActivity.this);
				SettingsPreferences.setCanAutoPlayNextLecture(
						VideoSettingActivity.this, !canAutoPlay);
				mToggleAutoPlay.setChecked(!canAutoPlay);
			}
		});
		
		// Shows the label for the stored code, which is the HD string when nothing has been
		// stored.
		mOnlineVideoTextView.setText(VideoDefinitionHelper.toDefinitionString(this, SettingsPreferences.getVideoOnlineDefinition(this)));
	}

	private void initActionBar() {
		LImageRTextTitle title = (LImageRTextTitle) findViewById(R.id.action_bar);
		title.getBackView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VideoSettingActivity.this.finish();
			}
		});
	}

	@Override
	protected boolean hasFragment() {
		return false;
	}

	@Override
	protected String getStatisticTag() {
		return TAG;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item closes the screen too, alongside the custom back view.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
	}
	
	private void showOnlineVideoSingleChoice(){
		// Entries must equal the three quality strings for toDefinitionInt to map a pick to 1, 2
		// or 3.
		final String[] array=getResources().getStringArray(R.array.xinghuo_settings_online_video_definition_array);
		// The preselected index is the position of the stored definition's label within this same
		// array.
		new MaterialDialog.Builder(this)
		.title(R.string.xinghuo_settings_video_online_definition_pick_title)
		.items(array)
		.itemsCallbackSingleChoice(VideoDefinitionHelper.getVideoOnlineArrayPos(this, array), new MaterialDialog.ListCallback() {
			
			@Override
			public void onSelection(MaterialDialog dialog, View view, int which,
					CharSequence text) {
				// which indexes the array passed to items(), so it resolves to the label that was
				// tapped.
				String s=array[which];
				SettingsPreferences.setVideoOnlineDefinition(VideoSettingActivity.this, VideoDefinitionHelper.toDefinitionInt(VideoSettingActivity.this, s));
				// Reads the code back from preferences, which apply() has already updated in
				// memory, so the label shows what was stored.
				mOnlineVideoTextView.setText(VideoDefinitionHelper.getVideoOnlineDefinitionString(VideoSettingActivity.this));
			}
		})
		.show();
	}
}
