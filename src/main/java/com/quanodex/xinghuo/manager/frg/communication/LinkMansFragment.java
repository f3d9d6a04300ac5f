/*
 * Shows a contacts screen that holds two child lists, one by organization and one by role, in the
 * same content container, and switches between them with animated hide and show transactions. The
 * mShowingBack flag tracks which list is visible and is read by the banner's switch and refresh
 * buttons. The banner buttons also open the group list, ask a service to reload the visible list's
 * users, and start a search. A successful search result then opens the chosen user's detail page.
 */
package com.quanodex.xinghuo.manager.frg.communication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import calsadex.app.utils.IFragmentOnActivityResult;
import com.prileria.layouts.BorderRippleViewTextView;
import com.umeng.analytics.MobclickAgent;
import com.quanodex.xinghuo.manager.LoadUserInfoService;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.UserInfoEntity;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.xinghuo.manager.security.RememberMe;
import com.quanodex.xinghuo.manager.vu.communication.LinkMansFragmentVu;

public class LinkMansFragment extends BaseBannerOnePagePresenterFragment<LinkMansFragmentVu> implements
        FragmentManager.OnBackStackChangedListener, IFragmentOnActivityResult {
    /**
     * Whether or not we're showing the back of the card (otherwise showing the
     * front).
     */
    private boolean mShowingBack;
    /**
     * Set in onActivityCreated, either newly added on first creation or found again among the
     * child fragments on restore.
     */
    private OrganizationLinkMansFragment organizationLinkMansFragment;
    /**
     * Stays null until the first flip to the role view, which creates and adds it.
     */
    private RoleLinkMansFragment roleLinkMansFragment;
    /**
     * Passed with the search request and matched in onFragmentActivityResult to tell search
     * results apart from other results.
     */
    public static final int REQUEST_CODE_SEARCH=995;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The organization list is added only on first creation. On restore, the child lists are
        // looked up again and the showing flag is rebuilt from whether the role list is shown.
        if (savedInstanceState == null) {
            organizationLinkMansFragment=new OrganizationLinkMansFragment();
            getChildFragmentManager().beginTransaction()
                    .add(vu.contentLinearLayout.getId(), organizationLinkMansFragment)
                    .commit();
        } else {
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof OrganizationLinkMansFragment) {
                    organizationLinkMansFragment = (OrganizationLinkMansFragment) f;
                } else if (f instanceof RoleLinkMansFragment) {
                    roleLinkMansFragment = (RoleLinkMansFragment) f;
                }
            }
            mShowingBack = roleLinkMansFragment != null && !roleLinkMansFragment.isHidden();
        }

        vu.bannerLayout.switchButton.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                // flipCard updates mShowingBack first, so the label and the event name below
                // already reflect the list now visible.
                flipCard();
                vu.bannerLayout.switchButton.setText(mShowingBack ? "按部门" : "按职位");
                MobclickAgent.onEvent(LinkMansFragment.this.getActivity(),mShowingBack?"ClickShowByRole":"ClickShowByOrganize");//友盟事件统计，点击按部门或按职位
            }
        });

        vu.bannerLayout.groupChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=EmptyActivity.newIntent(getActivity(),GroupListFragment.class);
                startActivity(intent);
            }
        });
        vu.bannerLayout.refreshTxt.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                final Intent intent = new Intent(getActivity(), LoadUserInfoService.class);
                // A hidden organization list means the role list is showing. It can only be hidden
                // by a flip, which has already created the role list. Only the visible list shows
                // its loading state, and only its flag and extra key are set for the service.
                if(organizationLinkMansFragment.isHidden()){
                    roleLinkMansFragment.showLoading();
                    RememberMe.get().setBufGetAllJobUser(true);
                    intent.putExtra("LOAD_JOB_INFO","");
                }else{
                    organizationLinkMansFragment.showLoading();
                    RememberMe.get().setBufGetAllDeptUser(true);
                    intent.putExtra("LOAD_DEPT_INFO","");
                }
                getActivity().startService(intent);
            }
        });
        vu.bannerLayout.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=EmptyActivity.newIntent(getActivity(),SearchFragment.class);
                // Started from the host activity rather than the fragment, so the fragment manager
                // does not remap the request code.
                getActivity().startActivityForResult(intent,REQUEST_CODE_SEARCH);
            }
        });
    }



    /**
     * Toggles between the two lists. Each transaction uses the same enter, exit and pop animations
     * and is put on the back stack. The role list is added and shown in the same transaction that
     * hides the organization list the first time.
     */
    private void flipCard() {
        if (mShowingBack) {
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(
                           R.anim.dialog_in,R.anim.dialog_out,
                            R.anim.push_up_in, R.anim.push_up_out)
                    .hide(roleLinkMansFragment).show(organizationLinkMansFragment).addToBackStack(null).commit();
            mShowingBack = false;
            return;
        }
        // The flag is set before either branch runs, so both the create path and the reuse path
        // leave it true.
        mShowingBack = true;

        if(roleLinkMansFragment==null){
            roleLinkMansFragment=new RoleLinkMansFragment();
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.dialog_in,R.anim.dialog_out,
                            R.anim.push_up_in, R.anim.push_up_out)
                    .add(vu.contentLinearLayout.getId(),roleLinkMansFragment)
                    .hide(organizationLinkMansFragment)
                    .show(roleLinkMansFragment)
                    .addToBackStack(null).commit();
        }else {

            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.dialog_in,R.anim.dialog_out,
                            R.anim.push_up_in, R.anim.push_up_out)
                    .hide(organizationLinkMansFragment).show(roleLinkMansFragment).addToBackStack(null).commit();
        }
    }

    @Override
    protected Class<LinkMansFragmentVu> getVuClass() {
        return LinkMansFragmentVu.class;
    }



    @Override
    public void onBackStackChanged() {
        // Any entry on the child back stack is taken to mean the role list is showing. An empty
        // stack means the organization list is showing.
        mShowingBack = (getChildFragmentManager().getBackStackEntryCount() > 0);
    }

    @Override
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled searches, other request codes and results without an ITEM extra are ignored.
        // Only a picked user opens the detail page.
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("ITEM")) {
                UserInfoEntity userInfoEntity=data.getParcelableExtra("ITEM");
                Intent intent=EmptyActivity.newIntent(getActivity(),UserInfoFragment.class);
                intent.putExtra("USERINFO",userInfoEntity);
                startActivity(intent);
            }
        }
    }
}
