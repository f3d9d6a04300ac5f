/*
 * Fragment base that turns lifecycle, hidden-state and user-visible-hint callbacks into one
 * onShow/onHide pair, and also carries a runtime-permission helper and an isAlive check.
 * getFragmentVisibleType, read by initConfig during onCreate, selects which signals count.
 * mHideState remembers the last show or hide signal, and mIsShowing guards the calls so that
 * onShow and onHide alternate instead of repeating. onResume and onPause then show or hide
 * according to the type and the remembered state.
 */
package calsadex.mvp.frg.base;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.XPermissionUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BaseFrg extends Fragment {

    /**
     * Visibility follows FragmentManager hide/show through onHiddenChanged, and the fragment
     * starts in the shown state.
     */
    protected static final int FRAGMENT_MANAGER = 10;
    /**
     * Visibility follows setUserVisibleHint; onResume shows only after a true hint, and
     * onHiddenChanged is ignored.
     */
    protected static final int VIEWPAGER_USER_VISIBLE_HINT = 11;
    /**
     * Every resume shows and every pause hides, whatever the remembered state; onHiddenChanged is
     * ignored.
     */
    protected static final int VIEWPAGER_RESUME_ONLY_CURRENT_FRAGMENT = 12;

    @Retention(RetentionPolicy.CLASS)
    @IntDef({FRAGMENT_MANAGER, VIEWPAGER_USER_VISIBLE_HINT, VIEWPAGER_RESUME_ONLY_CURRENT_FRAGMENT})
    @interface FragmentVisibleType {}

    /**
     * STATE_NONE means no show or hide signal yet; in that state onResume shows nothing unless the
     * type is VIEWPAGER_RESUME_ONLY_CURRENT_FRAGMENT.
     */
    private static final int STATE_NONE = -1;
    private static final int STATE_HIDE = 0;
    private static final int STATE_SHOW = 1;
    @IntDef({STATE_NONE,STATE_HIDE,STATE_SHOW})
    @Retention(RetentionPolicy.CLASS)
    @interface FragmentState {}

    protected int mFragmentVisibleType;
    @FragmentState
    private int mHideState = STATE_NONE;

    protected boolean mIsResume = false;
    /**
     * True between an onShow and its matching onHide; each path checks it first, so neither
     * callback fires twice in a row.
     */
    protected boolean mIsShowing = false;
    //====== 6.0 权限申请 用于存储界面申请的权限
    private List<String> mPermissionList;
    private PermissionResultListener mPermissionResultListener;
    private int mPermissionRequestCode;


    /**
     * Override to choose the type; initConfig reads it during onCreate.
     */
    protected @FragmentVisibleType int getFragmentVisibleType(){
        return FRAGMENT_MANAGER;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateInitFlow(savedInstanceState);
    }

    /**
     * Overrides should still call initConfig; otherwise the type stays 0, matches no constant, and
     * onHiddenChanged does nothing.
     */
    protected void onCreateInitFlow(Bundle savedInstanceState){
        initConfig();
    }


    protected void initConfig(){
        mFragmentVisibleType = getFragmentVisibleType();
        // Only the FragmentManager type starts as shown, so its first onResume calls onShow.
        if(mFragmentVisibleType ==FRAGMENT_MANAGER){
            mHideState= STATE_SHOW;
        }
    }


    @Override
    public void onResume() {
        VdsAgent.onFragmentResume((Fragment) this);
        super.onResume();
        mIsResume = true;
        // Already showing, for example after a true hint before resume, so nothing is called.
        if(mIsShowing){
        }else{
            // This type shows on every resume regardless of mHideState; other types show only if
            // the last signal was show, so a FRAGMENT_MANAGER fragment hidden through
            // onHiddenChanged(true) stays hidden on resume.
            if(mFragmentVisibleType==VIEWPAGER_RESUME_ONLY_CURRENT_FRAGMENT){
                mIsShowing = true;
                onShow();
            }else{
                if(mHideState == STATE_SHOW){
                    mIsShowing = true;
                    onShow();
                }
            }
        }
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause((Fragment) this);
        super.onPause();
        mIsResume=false;
        // Mirrors onResume and leaves mHideState untouched, so the next resume can show again.
        if(mIsShowing){
            if(mFragmentVisibleType==VIEWPAGER_RESUME_ONLY_CURRENT_FRAGMENT){
                mIsShowing =false;
                onHide();
            }else{
                if(mHideState == STATE_SHOW){
                    mIsShowing = false;
                    onHide();
                }
            }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        VdsAgent.onFragmentHiddenChanged((Fragment) this, hidden);
        super.onHiddenChanged(hidden);
        // Other types ignore hide and show from the FragmentManager.
        if(mFragmentVisibleType == FRAGMENT_MANAGER){
            if(!hidden){
                if(!mIsShowing){
                    mIsShowing = true;
                    onShow();
                }
                mHideState = STATE_SHOW;
            }else{
                if(mIsShowing){
                    mIsShowing =false;
                    onHide();
                }
                mHideState = STATE_HIDE;
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        VdsAgent.setFragmentUserVisibleHint((Fragment) this, isVisibleToUser);


        super.setUserVisibleHint(isVisibleToUser);

        // This applies to every type and runs whether or not the fragment is resumed; for
        // VIEWPAGER_USER_VISIBLE_HINT, a true hint calls onShow, then onPause calls onHide and
        // onResume calls onShow, and a false hint calls onHide and records HIDE so later resumes
        // stay hidden.
        if(isVisibleToUser){
            if(!mIsShowing){
                mIsShowing = true;
                onShow();
            }
            mHideState = STATE_SHOW;
        }else{
            if(mIsShowing){
                mIsShowing = false;
                onHide();
            }
            mHideState = STATE_HIDE;
        }
    }


    /**
     * Override points for visibility changes; the base versions do nothing.
     */
    public void onShow(){

    }
    public void onHide(){

    }


    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * 申请权限
     * @param permissions 需要申请的权限
     * @param requestCode 申请码
     * @param listener 方法是否申请成功的回调
     */
    public void getPermissions(List<String> permissions, int requestCode , PermissionResultListener listener) {
        // A copy is kept so that denied entries can be removed later without changing the caller's
        // list.
        mPermissionList = permissions == null ? null : new ArrayList<>(permissions);
        mPermissionRequestCode = requestCode;
        mPermissionResultListener = listener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上
            // On M and later, a null or empty list reports onFailed(null, null) without making a
            // request.
            if (permissions == null || permissions.isEmpty()) {
                listener.onFailed(null, null);
                return;
            }
            requestPermissions(permissions.toArray(new String[permissions.size()]), requestCode);
        } else {//6.0以下
            List<String> permissionFailed = new ArrayList<>();
            List<String> permissionSuccess = new ArrayList<>();
            for (String permission : permissions) {
                if (XPermissionUtil.hasPermission(getContext(), permission)) {
                    permissionSuccess.add(permission);
                } else
                    permissionFailed.add(permission);
            }
            if (permissionFailed.isEmpty())
                listener.onSuccess(permissions);
            else
                listener.onFailed(permissionSuccess, permissionFailed);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the latest request code is matched, because another getPermissions call before the
        // result replaces the stored list and listener.
        if (requestCode == mPermissionRequestCode) {
            if (mPermissionList == null || mPermissionResultListener == null)
                return;
            if (permissions == null || permissions.length == 0)
                return;
            List<String> permissionFailed = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionFailed.add(permissions[i]);
                    // Denied entries are removed from the stored copy; with duplicates only
                    // the first match goes. E.g. [CAMERA, READ_CONTACTS] with READ_CONTACTS denied
                    // calls onFailed([CAMERA], [READ_CONTACTS]).
                    mPermissionList.remove(permissions[i]);
                }
            }
            if (permissionFailed.isEmpty())
                mPermissionResultListener.onSuccess(mPermissionList);
            else
                mPermissionResultListener.onFailed(mPermissionList, permissionFailed);
        }
    }

    /**
     * 是否可以进行ui操作
     */
    public boolean isAlive() {
        // False when there is no host Activity; otherwise the fragment must be attached and added,
        // and the Activity neither destroyed nor finishing.
        return getActivity() == null ? false : (!isDetached() && isAdded() &&
                !getActivity().isDestroyed() && !getActivity().isFinishing());
    }

    /**
     * Callback for getPermissions; the first argument of onFailed holds the granted permissions
     * and the second the denied ones.
     */
    public interface PermissionResultListener {
        /**
         * 权限申请成功
         * @param permissions
         */
        void onSuccess(List<String> permissions);

        /**
         * 权限申请失败
         * @param permissionSuccess 申请成功的权限
         * @param permissionFailed 申请失败的权限
         */
        void onFailed(List<String> permissionSuccess, List<String> permissionFailed);
    }
}
