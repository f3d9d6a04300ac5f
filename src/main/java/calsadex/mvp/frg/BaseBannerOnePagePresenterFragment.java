/*
 * Fragment base that builds its UI from a Vu class created by reflection. onCreateView
 * instantiates the Vu, calls onVuCreate before the Vu's init and onBindVu after it, then returns
 * the Vu's View. onActivityCreated forwards the saved state to the Vu. onDestroyView runs
 * onDestroyVu and clears vu, which keeps isAlive false until a view is created again.
 */
package calsadex.mvp.frg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import calsadex.mvp.frg.base.BaseFrg;
import calsadex.mvp.vu.IBannerOnePageVu;

public abstract class BaseBannerOnePagePresenterFragment<V extends IBannerOnePageVu> extends BaseFrg {


    protected V vu;


    /**
     * 创建vu类
     */
    protected void onVuCreate() {

    }

    /***
     * 绑定数据到view上
     *
     */
    protected void onBindVu() {

    }

    /***
     * viewDestroy的时候触发
     */
    protected void onDestroyVu() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            vu = getVuClass().newInstance();
            // Runs with vu instantiated but not yet initialised.
            onVuCreate();
            vu.init(inflater, container);
            onBindVu();
            return vu.getView();
        } catch (Fragment.InstantiationException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (java.lang.InstantiationException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.onActivityCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyVu still sees the Vu; it is cleared only afterwards.
        onDestroyVu();
        vu = null;
    }

    @Override
    public boolean isAlive() {
        // Ties liveness to the view's lifetime on top of the base checks.
        return (vu != null && super.isAlive());
    }


    public boolean isDead() {
        return !isAlive();
    }

    protected abstract Class<V> getVuClass();

}
