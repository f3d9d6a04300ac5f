/*
 * Shows a paged list of locally stored messages whose messageType contains the type string from
 * the host activity's intent, and lets the user select and delete them. The recycler delegate
 * calls callServer for each page. Each page is read from the local message database, its ids are
 * reported to the server as read, and the local status for the type is updated. The page is then
 * merged into the shared xhMessages collection. The select-all checkbox, the per-item selection
 * listener and the delete button all read and change that same collection, so the adapter must be
 * notified after each change. onCreate must run before onActivityCreated because the title and the
 * query both depend on type.
 */
package com.quanodex.xinghuo.manager.frg.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.quanodex.ecdemo.storage.XhMessageSqlManager;
import com.quanodex.xinghuo.manager.R;
import calsadex.app.base.entity.base.EduCommResponse;
import com.quanodex.entity.IMessagesSelectChangedListener;
import com.quanodex.entity.ImessageSelectedListener;
import com.quanodex.entity.MarkableXhMessageItem;
import com.quanodex.entity.XhMessageI;
import com.quanodex.entity.XhMessages;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.IRecyclerViewDelegate;
import com.quanodex.xinghuo.manager.utils.SimpleObserver;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;
import com.quanodex.xinghuo.manager.vu.msg.NoticeAnnouncementFragementVu;
import com.quanodex.xinghuo.manager.widget.SmoothCheckBox;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NoticeAnnouncementFragement extends BaseBannerOnePagePresenterFragment<NoticeAnnouncementFragementVu> {

    /**
     * Key of the host intent extra read in onCreate; its value is matched with LIKE against
     * messageType.
     */
    public static final String EXTRA_TYPE = "EXTRA_TYPE";

    /**
     * Drives paging and refresh; it is built in onActivityCreated and released in onDestroy.
     */
    private IRecyclerViewDelegate<MarkableXhMessageItem> recyclerViewDelegate;
    private boolean scbCheck;
    /**
     * Precondition: onActivityCreated calls type.equals, so the host intent has to carry
     * EXTRA_TYPE.
     */
    private String type;
    /**
     * The one collection that accumulates every loaded page and holds the selection state; it is
     * also the list handed back to the delegate.
     */
    private XhMessages xhMessages = new XhMessages();
    /**
     * Adapts xhMessages for the select-all checkbox; the null checks make count() report 0 when
     * there is no collection.
     */
    private ImessageSelectedListener listener = new ImessageSelectedListener() {
        @Override
        public void onSelectAll() {
            if (xhMessages != null)
                xhMessages.selectALL();
        }

        @Override
        public void onSelectNone() {
            if (xhMessages != null)
                xhMessages.unSelectAll();
        }

        @Override
        public int count() {
            return (xhMessages != null) ? xhMessages.selected() : 0;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The type comes from the host activity's intent, not from fragment arguments.
        Intent intent = getActivity().getIntent();
        if (intent != null && intent.hasExtra(EXTRA_TYPE)) {
            type = intent.getStringExtra(EXTRA_TYPE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.BannerOnePageImpl.setFuncBtnSrc(R.drawable.lajitong);
        // Pads the function button by 15dp, converted to pixels for the current screen density.
        int padding = CommonUtil.dip2px(getContext(), 15);
        vu.ctbBtnFunc.setPadding(padding, padding, padding, padding);
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewTextView.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewTextView rippleView) {
                getActivity().finish();
            }
        });
        // The function button only toggles the select-all layout once at least one message has
        // been loaded.
        vu.BannerOnePageImpl.setOnRippleCompleteListener(new BorderRippleViewImageButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewImageButton rippleView) {
                if(!CollectionUtils.isEmpty(xhMessages))
                vu.setSelectAllLayoutVisibility();
            }
        });
        // The title is chosen from type; any value other than the three listed falls through to
        // the notice heading.
        if (type.equals("SYSTEM_EMAIL")) {
            vu.BannerOnePageImpl.setTitleLable("邮件消息");
        } else if (type.equals("SYSTEM_MESSAGE")) {
            vu.BannerOnePageImpl.setTitleLable("系统消息");
        } else if (type.equals("SYSTEM_TRAINING")) {
            vu.BannerOnePageImpl.setTitleLable("培训消息");
        } else {
            vu.BannerOnePageImpl.setTitleLable("通知公告");
        }

        // Checking selects everything only when not all items are selected yet, which skips a
        // redundant refresh; unchecking always clears the selection and redraws.
        vu.scb.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if (isChecked) {
                    if (xhMessages.selected() != xhMessages.size()) {
                        listener.onSelectAll();
                        vu.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    listener.onSelectNone();
                    vu.getAdapter().notifyDataSetChanged();
                }
                scbCheck = isChecked;
            }
        });

        recyclerViewDelegate = new IRecyclerViewDelegate<MarkableXhMessageItem>(
                vu.getAllData(),
                vu.getProgressListener(),
                vu.getSwipeRefreshLayout(),
                vu.getAdapter(),
                vu.getmRecyclerView(),
                getActivity(),
                this,
                vu.getAdapter()
        ) {
            @Override
            public boolean loadEndIsClearData() {
                return false;
            }

            @Override
            public Observable<List<MarkableXhMessageItem>> callServer(final int pageNo, int pageSize) {
                // Turns the zero-based page into an "offset,count" limit: page 2 with pageSize 10
                // gives "20,10".
                String limit = (pageNo * pageSize) + "," + pageSize;
                // Wrapping type in % makes any messageType that contains it match. doOnNext runs
                // its side effects on each page before the map step.
                return XhMessageSqlManager.getMessagesObserver(limit, "messageType like ? ", new String[]{"%" + NoticeAnnouncementFragement.this.type + "%"}).doOnNext(new Action1<List<XhMessageI>>() {
                    @Override
                    public void call(List<XhMessageI> xhMessageIs) {
                        // Reports the page's ids to the server, then updates the stored status for
                        // this type; a ResetEvent is posted only when at least one row changed.
                        readSentRecord(xhMessageIs);
                        if (XhMessageSqlManager.updateXhMessageStatus(NoticeAnnouncementFragement.this.type) > 0) {
                            XhBusProvider.INSTANCE.send(new XhEvent.ResetEvent());
                        }
                    }
                }).map(new Func1<List<XhMessageI>, List<MarkableXhMessageItem>>() {
                    @Override
                    public List<MarkableXhMessageItem> call(List<XhMessageI> xhMessageIs) {
                        // Pages accumulate in the one xhMessages instance, starting over at the
                        // first page, and the whole collection is emitted, not just the new page.
                        // The change listener is replaced on every page.
                        if (pageNo == 0) {
                            xhMessages.clear();
                        }
                        xhMessages.addXhMessages(xhMessageIs);
                        xhMessages.setXhMessageSelectChangedListener(new IMessagesSelectChangedListener() {
                            @Override
                            public void onChanged() {
                                // Keeps the tip text and checkbox in step with the selection. With
                                // 3 of 5 selected, the tip reads 已选中3条 and the box is unchecked,
                                // animating only if it was checked. With 5 of 5 selected, the box
                                // is checked with animation.
                                int selectCount = xhMessages.selected();
                                vu.selectCountTips.setText(retSpannableString("已选中" + selectCount + "条"));
                                if (selectCount == xhMessages.size()) {
                                    vu.scb.setCheckedFlag(true);
                                    vu.scb.startCheckedAnimationUI();
                                } else {
                                    if (vu.scb.isChecked()) {
                                        vu.scb.setCheckedFlag(false);
                                        vu.scb.startUnCheckedAnimationUI();
                                    }
                                    vu.scb.setCheckedFlag(false);
                                }
                            }
                        });
                        return xhMessages;
                    }
                });

            }
        };

        // Loading starts only here, after the delegate and its callServer are fully built.
        recyclerViewDelegate.onActivityCreate();

        // Deletes the selected rows of this type from the database, then prunes the adapter data
        // and xhMessages, but only if the delete reports at least one row.
        vu.deleteItemButton.setOnRippleCompleteListener(new BorderRippleViewButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewButton rippleView) {
                // No scheduler is set, so the map and its database delete run synchronously on the
                // click's thread, right after onStart shows the toast.
                Observable.just(xhMessages)
                        .map(new Func1<XhMessages, Integer>() {
                            @Override
                            public Integer call(XhMessages markableXhMessageItems) {
                                return XhMessageSqlManager.delXhMessage(type, markableXhMessageItems.allSelected());
                            }
                        }).subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onStart() {
                        ToastUtils.show(getContext(), "正在删除");
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // A count of 0 means nothing was deleted, and the list is left untouched.
                        if (integer > 0) {
                            // The filter removes checked items from the adapter data as a side
                            // effect and passes on only unchecked ones. flatMap then clears their
                            // select and checked flags.
                            Observable.from(xhMessages).filter(new Func1<MarkableXhMessageItem, Boolean>() {
                                @Override
                                public Boolean call(MarkableXhMessageItem markableXhMessageItem) {
                                    if (markableXhMessageItem.xhMessageI.getCheckedType()) {
                                        vu.getAdapter().getDatas().remove(markableXhMessageItem);
                                    }
                                    return !markableXhMessageItem.xhMessageI.getCheckedType();
                                }
                            }).flatMap(new Func1<MarkableXhMessageItem, Observable<MarkableXhMessageItem>>() {
                                @Override
                                public Observable<MarkableXhMessageItem> call(MarkableXhMessageItem markableXhMessageItem) {
                                    markableXhMessageItem.xhMessageI.setSelectType(false);
                                    markableXhMessageItem.xhMessageI.setCheckedType(false);
                                    return Observable.just(markableXhMessageItem);
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<MarkableXhMessageItem>() {
                                @Override
                                public void onCompleted() {
                                    // Runs on the main thread after iteration over xhMessages has
                                    // ended. Only then are the items returned by
                                    // allSelectedMarkable removed from it, so the collection is
                                    // not changed while Observable.from walks it.
                                    vu.getAdapter().notifyDataSetChanged();
                                    xhMessages.removeAll(xhMessages.allSelectedMarkable());
                                    vu.setSelectAllLayoutVisibility();
                                    vu.selectCountTips.setText(retSpannableString("已选中" + xhMessages.selected() + "条"));
                                    if(xhMessages.isEmpty()){
                                        // Once every loaded item is gone, the delegate is asked to
                                        // load data again.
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
     * Joins the ids with commas and drops the trailing comma, so ids 7 and 9 become "7,9". A null
     * or empty list sends no request, and the reply is only logged.
     */
    private void readSentRecord(List<XhMessageI> xhMessageIs) {
        if (!CollectionUtils.isEmpty(xhMessageIs)) {
            StringBuilder sb = new StringBuilder();
            for (XhMessageI item : xhMessageIs) {
                sb.append(item.getMessageId()).append(",");
            }
            // The request runs on a new thread and its result is observed on the main thread.
            ManagerApi.getIns()
                    .readSentRecord(sb.substring(0, sb.length() - 1))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<EduCommResponse>() {
                        @Override
                        public void onCompleted() {
                        }
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }
                        @Override
                        public void onNext(EduCommResponse eduCommResponse) {
                            Log.d("TAG", eduCommResponse.isSuccess() ? "置于已读成功" : "置于已读失败");
                        }
                    });
        }
    }

    @NonNull
    private SpannableString retSpannableString(@Nullable String text) {
        if (text == null)
            text = "";
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(getView().getResources().getColor
                (R.color.grean)), 3, 4, Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override
    protected Class<NoticeAnnouncementFragementVu> getVuClass() {
        return NoticeAnnouncementFragementVu.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delegate is released after the base class has torn down.
        recyclerViewDelegate.onDestroy();
    }

}
