/*
 * Chooses one of two fragments from RememberMe's first-launch flag and places it in
 * android.R.id.content, over the whole window, so the activity itself sets no layout.
 */
package com.quanodex.xinghuo.manager.ac;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quanodex.xinghuo.manager.frg.WelcomeIntroduceFragment;
import com.quanodex.xinghuo.manager.frg.WelcomeLauncherFragment;
import com.quanodex.xinghuo.manager.security.RememberMe;

/**
 * The launcher. On the first launch it shows the introduction pages (WelcomeIntroduceFragment,
 * which marks the first launch done and opens LoginActivity); after that the splash
 * (WelcomeLauncherFragment), which routes to LoginActivity or MainActivity. Both fragments finish
 * this activity themselves.
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // The flag is read once per fresh creation, and the chosen fragment stays until it
            // finishes the activity, even if the flag changes meanwhile.
            Fragment content = RememberMe.get().isFirstLaunch()
                    ? new WelcomeIntroduceFragment() : new WelcomeLauncherFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, content)
                    .commit();
        }
    }
}
