/*
 * Fragment base that lays out a banner area and a content area as two ViewStubs that subclasses
 * fill. onCreateView picks the full-content or normal layout from isContentFullScreen.
 * onActivityCreated then applies getFitsSystemWindows to the root and hands the title-bar stub and
 * the content stub to onCreateBannerView and onCreateContentView. getPermissions and
 * onRequestPermissionsResult share the stored permission list, request code and listener to report
 * runtime permission outcomes. Pause, resume, hidden-change and visible-hint callbacks are
 * forwarded to VdsAgent.
 */
package calsadex.mvp.frg.base;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.XPermissionUtil;
import com.quanodex.xinghuo.manager.core.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BannerOnePageFragment extends Fragment {

    protected View bannerView;

    protected View contentView;

    //====== 6.0 权限申请 用于存储界面申请的权限
    private List<String> mPermissionList;
    /**
     * Listener and request code saved by getPermissions and matched in onRequestPermissionsResult;
     * a later call replaces both, so only the latest request is reported.
     */
    private PermissionResultListener mPermissionResultListener;
    private int mPermissionRequestCode;


    /**
     * Receives the stub with id fpo_titlebar; called from onActivityCreated before the content
     * stub.
     */
    protected abstract void onCreateBannerView(final ViewStub stub);

    protected abstract void onCreateContentView(final ViewStub stub);

    /**
     * Applied to the root view's fitsSystemWindows in onActivityCreated; false unless overridden.
     */
    public boolean getFitsSystemWindows() {
        return false;
    }

    /**
     * When true, onCreateView inflates f_pageone_fragments_fullcontent instead of
     * f_pageone_fragments.
     */
    public boolean isContentFullScreen() {
        return false;
    }



    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        int resLayout;
        if (isContentFullScreen()) {
            resLayout = R.layout.f_pageone_fragments_fullcontent;
        } else {
            resLayout = R.layout.f_pageone_fragments;
        }

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(resLayout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // getView returns the layout from onCreateView, so both stubs are found there; the
        // subclass hooks run before super.onActivityCreated.
        View mainRoot = getView();
        mainRoot.setFitsSystemWindows(getFitsSystemWindows());
        onCreateBannerView(ViewStub.class.cast(mainRoot.findViewById(R.id.fpo_titlebar)));
        onCreateContentView(ViewStub.class.cast(mainRoot.findViewById(R.id.fpo_content)));
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 申请权限
     *
     * @param permissons         需要申请的权限
     * @param reqestCode         申请码
     * @param permissionListener 方法是否申请成功的回调
     */
    public void getPermissions(List<String> permissons, int reqestCode, PermissionResultListener permissionListener) {
        // A copy is kept so that onRequestPermissionsResult can remove denied entries without
        // changing the caller's list.
        mPermissionList = permissons == null ? null : new ArrayList<>(permissons);
        mPermissionRequestCode = reqestCode;
        mPermissionResultListener = permissionListener;
        // On M and later the outcome arrives asynchronously through onRequestPermissionsResult
        // with the same request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上
            // A null or empty list is reported as onFailed(null, null) and no request is made.
            if (permissons == null || permissons.isEmpty()) {
                permissionListener.onFailed(null, null);
                return;
            }
            requestPermissions(permissons.toArray(new String[permissons.size()]), reqestCode);
        } else {//6.0以下
            // Below M each permission is checked synchronously and the listener is called before
            // returning; for example, [CAMERA, READ_SMS] with READ_SMS missing gives
            // onFailed([CAMERA], [READ_SMS]), while full success passes the caller's own list.
            List<String> permissionFailed = new ArrayList<>();
            List<String> permissionSuccess = new ArrayList<>();
            for (String permission : permissons) {
                if (XPermissionUtil.hasPermission(getContext(), permission)) {
                    permissionSuccess.add(permission);
                } else
                    permissionFailed.add(permission);
            }
            if (permissionFailed.isEmpty())
                permissionListener.onSuccess(permissons);
            else
                permissionListener.onFailed(permissionSuccess, permissionFailed);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored, and so are results that arrive when no list
        // or listener is stored.
        if (requestCode == mPermissionRequestCode) {
            if (mPermissionList == null || mPermissionResultListener == null)
                return;
            if (permissions == null || permissions.length == 0)
                return;
            List<String> permissionFailed = new ArrayList<>();
            // grantResults is read at the same index as permissions.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionFailed.add(permissions[i]);
                    // Denied entries are removed from the stored copy, so it ends up holding
                    // only granted ones; e.g. requesting [CAMERA, READ_CONTACTS] with
                    // READ_CONTACTS denied calls onFailed([CAMERA], [READ_CONTACTS]).
                    mPermissionList.remove(permissions[i]);
                }
            }
            // An empty failure list means every returned permission was granted.
            if (permissionFailed.isEmpty())
                mPermissionResultListener.onSuccess(mPermissionList);
            else
                mPermissionResultListener.onFailed(mPermissionList, permissionFailed);
        }
    }


    /**
     * Callback for getPermissions; the first argument of onFailed carries the granted permissions.
     */
    public interface PermissionResultListener {
        /**
         * 权限申请成功
         *
         * @param permissions
         */
        void onSuccess(List<String> permissions);

        /**
         * 权限申请失败
         *
         * @param permissionSuccess 申请成功的权限
         * @param permissionFailed  申请失败的权限
         */
        void onFailed(List<String> permissionSuccess, List<String> permissionFailed);
    }

    /**
     * Each of these overrides calls super first and then reports the event to VdsAgent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
