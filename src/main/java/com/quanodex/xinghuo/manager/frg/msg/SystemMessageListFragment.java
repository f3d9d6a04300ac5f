/*
 * Shows a paged, selectable list of locally stored system messages whose msgTypeId contains the
 * type passed in the host activity's intent, and lets the user delete the selected ones.
 * IRecyclerViewDelegate loads each page through callServer. callServer queries the local store,
 * reports the fetched ids to the server as read, marks the type's rows read locally, then appends
 * the page to xhMessages. xhMessages is shared state: the adapter refresh, the select-all
 * checkbox, the count tip and the delete button all read its selection flags. onCreate must set
 * type before the first page is loaded, because every query and delete uses it.
 */
package com.quanodex.xinghuo.manager.frg.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import calsadex.app.utils.CollectionUtils;
import com.prileria.android.utils.ToastUtils;
import com.prileria.layouts.BorderRippleViewButton;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.ecdemo.storage.XhSystemMessageSqlManager;
import com.quanodex.xinghuo.manager.R;
import calsadex.app.base.entity.base.EduCommResponse;
import com.quanodex.entity.IMessagesSelectChangedListener;
import com.quanodex.entity.ImessageSelectedListener;
import com.quanodex.entity.MarkableSystemNotReadEntity;
import com.quanodex.entity.SystemNotReadEntity;
import com.quanodex.entity.XhSystemMessages;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;
import com.quanodex.xinghuo.manager.utils.SimpleObserver;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;
import com.quanodex.xinghuo.manager.vu.msg.SystemMessageListFragmentVu;
import com.quanodex.xinghuo.manager.widget.SmoothCheckBox;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SystemMessageListFragment extends BaseBannerOnePagePresenterFragment<SystemMessageListFragmentVu> {
    private IRecyclerViewDelegate<MarkableSystemNotReadEntity> recyclerViewDelegate;
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    private String type;
    /**
     * Holds every page loaded so far, because loadEndIsClearData returns false; it is emptied only
     * when the delegate reloads.
     */
    private XhSystemMessages xhMessages = new XhSystemMessages();//已加载的系统消息，可标记选中
    private boolean scbCheck;//表示当前状态是选择还是非选择
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type comes from the host activity's intent, not from fragment arguments, so whatever
        // starts the activity must put EXTRA_TYPE there.
        Intent intent = getActivity().getIntent();
        if(intent!=null&&intent.hasExtra(EXTRA_TYPE)){
            type = intent.getStringExtra(EXTRA_TYPE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.BannerOnePageImpl.setFuncBtnSrc(R.drawable.lajitong);
        int padding = CommonUtil.dip2px(getContext(),15);
        vu.ctbBtnFunc.setPadding(padding,padding,padding,padding);//让点击区域变大
        //点击返回按钮关闭当前页面
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
        //点击垃圾桶按钮切换选择视图
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewImageButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewImageButton rippleView) {
                // With no loaded messages the selection layout cannot be opened, so the delete
                // controls never appear over an empty list.
                if(!CollectionUtils.isEmpty(xhMessages)) {//如果有消息，才进行切换
                    vu.setSelectAllLayoutVisibility();
                }
            }
        });
        vu.BannerOnePageImpl.setTitleLable("系统消息");
        vu.scb.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
               if(isChecked){
                    //如果不是全部被选择的
                   if(xhMessages.selected()!=xhMessages.size()){
                       listener.onSelectAll();
                       vu.getAdapter().notifyDataSetChanged();
                   }

               }else{
                   // Unchecking clears the selection of every loaded message, not only the ones on
                   // screen, and the adapter redraws to show it.
                   listener.onSelectNone();
                   vu.getAdapter().notifyDataSetChanged();
               }
                scbCheck = isChecked;
            }
        });
        // The delegate receives the view's data list, progress listener, refresh layout, adapter,
        // recycler view, activity and this fragment; the adapter is passed in two argument
        // positions.
        recyclerViewDelegate = new IRecyclerViewDelegate<MarkableSystemNotReadEntity>(vu.getAllData(),
                vu.getProgressListener(), vu.getSwipeRefreshLayout(),
                vu.getAdapter(), vu.getmRecyclerView(), getActivity(), this, vu.getAdapter()
        ) {
            @Override
            public boolean loadEndIsClearData() {
                // Returning false keeps earlier pages when a new one arrives, so rows accumulate
                // both in the adapter and in xhMessages.
                return false;
            }

            @Override
            public void onDelegateReloadData() {
                // A reload starts again from the first page, so the accumulated list is emptied
                // first; otherwise the reloaded rows would be appended a second time.
                xhMessages.clear();
            }

            @Override
            public Observable<List<MarkableSystemNotReadEntity>> callServer(int currentPage, int pageSize) {
                // Builds an "offset,count" limit: page 2 with size 10 gives "20,10", and page 0
                // starts at row 0.
                String limit = currentPage*pageSize+","+pageSize;
                // The pattern has % on both sides, so it matches any msgTypeId that contains type
                // anywhere. doOnNext runs before map, so each page is reported and marked read
                // before it is added to the list.
                return XhSystemMessageSqlManager.getMessagesObserver(limit,"msgTypeId like ? ",new String[]{"%"+type+"%"}).doOnNext(new Action1<List<SystemNotReadEntity>>() {
                    @Override
                    public void call(List<SystemNotReadEntity> xhMessageIs) {
                        readSentRecord(xhMessageIs);//置于已读

                        // A ResetEvent goes on the bus only when the status update returns a
                        // positive number, so pages whose rows were already marked broadcast
                        // nothing.
                        if(XhSystemMessageSqlManager.updateXhMessageStatus(type) > 0){
                            XhBusProvider.INSTANCE.send(new XhEvent.ResetEvent());
                        }
                    }
                }).map(new Func1<List<SystemNotReadEntity>,List<MarkableSystemNotReadEntity>>() {
                    @Override
                    public List<MarkableSystemNotReadEntity> call(List<SystemNotReadEntity> xhMessageIs) {
                        // The new page is appended to the shared list. The whole accumulated list
                        // is returned, not just this page.
                        xhMessages.addXhMessages(xhMessageIs);
                        // The listener is set again each time a page loads. It keeps the tip text
                        // and the checkbox in step with manual selection.
                        xhMessages.setXhMessageSelectChangedListener(new IMessagesSelectChangedListener() {
                            @Override
                            public void onChanged() {
                                int selectCount = xhMessages.selected();
                                vu.selectCountTips.setText(retSpannableString("已选中" + selectCount + "条"));
                                // When every loaded message is selected, the box animates to
                                // checked. Otherwise it is forced unchecked, and the animation
                                // plays only if it was showing as checked.
                                if(selectCount == xhMessages.size()){
                                    vu.scb.setCheckedFlag(true);
                                    vu.scb.startCheckedAnimationUI();
                                }else{
                                    if(vu.scb.isChecked()){
                                        vu.scb.setCheckedFlag(false);
                                        vu.scb.startUnCheckedAnimationUI();
                                    }
                                    vu.scb.setCheckedFlag(false);
                                }
                            }
                        });
                        return xhMessages ;
                    }
                });
            }
        };
        recyclerViewDelegate.onActivityCreate();
        //点击删除按钮之后如果有已选择，就从数据库中删除
        vu.deleteItemButton.setOnRippleCompleteListener(new BorderRippleViewButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewButton rippleView) {
                // No scheduler is given, so the map and the database delete run on the thread that
                // subscribes, here the click callback's.
                Observable.just(xhMessages).map(new Func1<XhSystemMessages, Integer>() {
                    @Override
                    public Integer call(XhSystemMessages messages) {
                        // Deletes the rows of this type that are in the current selection. The
                        // returned number is used below as the count of deleted rows.
                        return XhSystemMessageSqlManager.delXhSystemMessage(type,messages.allSelected());
                    }
                }).subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onStart() {
                        // onStart runs before the delete is emitted, so the toast appears first.
                        ToastUtils.show(getContext(), "正在删除");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Only a positive count changes the UI; a zero count leaves the list and
                        // the selection as they were.
                        if(integer>0){//若是删除成功
                            Observable.from(xhMessages)
                                    .filter(new Func1<MarkableSystemNotReadEntity, Boolean>() {
                                        @Override
                                        public Boolean call(MarkableSystemNotReadEntity entity) {
                                            // As a side effect, the filter removes checked entries
                                            // from the adapter's data. It passes only unchecked
                                            // entries on to be reset.
                                            if(entity.SystemNotReadEntity.getCheckedType()){
                                                vu.getAdapter().getDatas().remove(entity);
                                            }
                                            return !entity.SystemNotReadEntity.getCheckedType();
                                        }
                                    })
                                    .flatMap(new Func1<MarkableSystemNotReadEntity, Observable<MarkableSystemNotReadEntity>>() {
                                        @Override
                                        public Observable<MarkableSystemNotReadEntity> call(MarkableSystemNotReadEntity entity) {

                                            // Survivors leave selection mode with both flags
                                            // cleared. Removed entries never reach this step, so
                                            // their flags stay set for the removeAll below.
                                            entity.SystemNotReadEntity.setSelectType(false);
                                            entity.SystemNotReadEntity.setCheckedType(false);
                                            return Observable.just(entity);
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SimpleObserver<MarkableSystemNotReadEntity>() {
                                        @Override
                                        public void onCompleted() {
                                            vu.getAdapter().notifyDataSetChanged();
                                            // Only after the adapter is refreshed are the selected
                                            // entries taken out of xhMessages. Their flags were
                                            // left unchanged by the filter, so allSelectedMarkable
                                            // still finds them.
                                            xhMessages.removeAll(xhMessages.allSelectedMarkable());
                                            // Toggles the selection layout again, the same call
                                            // the trash button uses.
                                            vu.setSelectAllLayoutVisibility();
                                            vu.selectCountTips.setText(retSpannableString("已选中" + xhMessages.selected() + "条"));

                                            //如果已经空了，就发出刷新请求
                                            if(xhMessages.isEmpty()){
                                                //发出刷新请求
                                                recyclerViewDelegate.loadDataImpl.reloadData();
                                            }
                                        }
                                    });
                        }
                    }
                });
            }
        });
    }
    /**
     * Used by the select-all checkbox. Each method tolerates a null list, and count returns 0 in
     * that case.
     */
    private ImessageSelectedListener listener = new ImessageSelectedListener() {
        @Override
        public void onSelectAll() {
            if(xhMessages!=null){
                xhMessages.selectALL();
            }
        }

        @Override
        public void onSelectNone() {
            if(xhMessages!=null){
                xhMessages.unSelectAll();
            }
        }

        @Override
        public int count() {
            return xhMessages!=null?xhMessages.selected():0;
        }
    };
    @Override
    protected Class<SystemMessageListFragmentVu> getVuClass() {
        return SystemMessageListFragmentVu.class;
    }
    /**
     * Joins the page's ids with commas and trims the trailing one: ids 7, 9 and 12 give "7,9,12".
     * An empty page sends nothing, which also keeps substring away from a negative end.
     */
    private void readSentRecord(List<SystemNotReadEntity> xhMessageIs){
        if(!CollectionUtils.isEmpty(xhMessageIs)) {
            StringBuilder sb = new StringBuilder();
            for (SystemNotReadEntity item : xhMessageIs) {
                sb.append(item.getId()).append(",");
            }
            // The request runs on a new thread and its result is only logged. The local status
            // update in callServer does not wait for it or depend on it.
            ManagerApi.getIns().readSentRecord(sb.substring(0, sb.length() - 1))
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<EduCommResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(EduCommResponse eduCommResponse) {
                    Log.d("TAG",eduCommResponse.isSuccess()?"置于已读成功":"置于已读失败");
                }
            });

        }
    }
    /**
     * Colors only the character at index 3, which in "已选中5条" is the first digit of the count.
     * getView() must be non-null, so this is called only while the view exists.
     */
    private SpannableString retSpannableString(String text){
        text = text == null?"":text ;
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(getView().getResources().getColor(R.color.tabIndicatorColor)),3,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the delegate release its resources after the base fragment has been destroyed.
        recyclerViewDelegate.onDestroy();
    }
}
