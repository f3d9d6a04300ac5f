/*
 * Shows a single-page list of TV entries in a recycler view through IRecyclerViewDelegate, with
 * the entries built locally instead of fetched. onActivityCreated gives the delegate the view's
 * data list, adapter, refresh layout, recycler view and progress listener, and the delegate's
 * callServer returns getDatas whatever page number and size it is asked for.
 */
package com.quanodex.xinghuo.manager.frg.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.quanodex.entity.TvEntityI;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;
import com.quanodex.xinghuo.manager.vu.home.TvFragmentVu;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class TvFragment extends BaseBannerOnePagePresenterFragment<TvFragmentVu> {
    /**
     * Created in onActivityCreated and kept for as long as the fragment.
     */
    private IRecyclerViewDelegate<TvEntityI> recyclerViewDelegate;

    @Override
    protected Class<TvFragmentVu> getVuClass() {
        return TvFragmentVu.class;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerViewDelegate = new IRecyclerViewDelegate<TvEntityI>(vu.getAllData(), vu.getProgressListener(), vu.getSwipeRefreshLayout(),vu. getAdapter(),
                vu.getmRecyclerView(), getActivity(), this, vu.getAdapter()) {
            @Override
            public boolean loadEndIsClearData() {
                // Returning false tells the delegate not to clear data when loading ends.
                return false;
            }

            @Override
            public Observable<List<TvEntityI>> callServer(int pageNo,int pageSize) {
                return getDatas();
            }
        };
        recyclerViewDelegate.onActivityCreate(false,false,true,false);
    }

    /**
     * Emits one list once; each entry's time is read when getTime is called, not when the list is
     * built.
     */
    public Observable<List<TvEntityI>> getDatas(){
        List<TvEntityI> data = new ArrayList<TvEntityI>();
        // The loop runs once, so the list holds exactly one entry.
        for (int i=0;i<1;i++){
            data.add(new TvEntityI() {
                @Override
                public String getPictureUrl() {
                    return "https://avatars.example/u/1?v=3&s=400";
                }

                @Override
                public String getTitle() {
                    return "Alex Sample";
                }

                @Override
                public String getTime() {
                    return DateUtil.getTime();
                }
            });
        }
        return Observable.just(data);
    }
}
