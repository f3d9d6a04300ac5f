/*
 * Opens a DelegateDatasBeanByNetDialogFragment, created on first use, in the parent fragment's
 * child fragment manager. It holds no subscription, so onDestroy has nothing to release.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import androidx.fragment.app.Fragment;

public class DelegateDatasBeanByNetDelegate implements IOwnerToOperation {
    private DelegateDatasBeanByNetDialogFragment fragment;
    private Fragment parentfragment;

    public DelegateDatasBeanByNetDelegate(Fragment fragment){
        this.parentfragment = fragment;
    }
    @Override
    public void startOperation() {
        // getFragment creates the dialog on the first call and reuses it afterwards.
        getFragment().show(parentfragment.getChildFragmentManager(),DelegateDatasBeanByNetDelegate.class.getName());
    }

    public DelegateDatasBeanByNetDialogFragment getFragment(){
        if(fragment == null){
            fragment = new DelegateDatasBeanByNetDialogFragment();
        }
        return fragment;
    }
    @Override
    public void onDestroy() {

    }
}
