/*
 * Shows a canteen order so the user can file feedback or, for other source values, an appeal with
 * text and up to nine photos, then submits it and closes. onActivityCreated reads the order, mode
 * and caller from the host intent, fills the header via refreshView, then loads fresh order detail
 * and the storage upload credentials. Photos come from a gallery picker (its result arrives
 * through the host activity's delegate, then commitPhoto compresses it) or from the camera (via
 * EasyImage in onActivityResult). Both paths end in upLoadListFiles, which inserts each uploaded
 * object key into the grid list that submit later turns into attachments. The grid list keeps an
 * "addflag" placeholder as its last cell for adding more photos.
 */
package com.quanodex.canteen.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.tangxiaolv.telegramgallery.GalleryConfig;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.XToast;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.canteen.adapter.FormDetailItemAdapter;
import com.quanodex.canteen.canteennet.CanteenApi;
import com.quanodex.canteen.canteennet.CanteenUtil;
import com.quanodex.canteen.entity.BaseErrorBean;
import com.quanodex.canteen.entity.CanteenFeedBack;
import com.quanodex.canteen.entity.FormItemEntity;
import com.quanodex.canteen.vu.FormFeedBackFragmentVu;
import com.quanodex.entity.AttachmentEntity;
import com.quanodex.entity.OSSSTSConfig;
import com.quanodex.entity.PutAttachmentEntity;
import com.quanodex.oa.fragment.ImageOverlayView;
import com.quanodex.oa.fragment.OATaskHelper;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.UploadFile2OssCallBack;
import com.quanodex.xinghuo.manager.utils.UriUtil;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;
import com.quanodex.xinghuo.manager.utils.XhEvent;
import com.quanodex.xinghuo.manager.widget.AlertDialog;
import com.quanodex.xinghuo.manager.widget.SelectPhotowayDialog;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.base.widget.dialog.LoadingDialog;
import calsadex.app.base.widget.imageview.PicWatcher;
import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.PictureUtil;
import calsadex.app.utils.StringUtils;
import calsadex.app.utils.ui.StatusBarUtil;
import calsadex.app.utils.ui.StatusBarUtils;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.ac.IActivityResultDelegate;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;

import okhttp3.ResponseBody;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Description：反馈++++.申诉
 */
public class FormFeedBackFragment extends BaseBannerOnePagePresenterFragment<FormFeedBackFragmentVu> implements TextWatcher {

    /**
     * Request code passed to the gallery picker and matched by activityDelegate; camera results
     * are told apart by EasyImage instead.
     */
    private static final int REQUEST_GALLERY_CODE = 115;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 117;
    private FormItemEntity formItemEntity;
    private FormDetailItemAdapter formDetailItemAdapter;
    private SelectPhotowayDialog dialogPic;
    private FormFeedBackFragmentVu.GridViewAdapter2 gridViewAdapter;
    /**
     * Identifies the opening screen; after a submit it decides which refresh events are broadcast
     * (1 form list, 3 account data, anything else all three).
     */
    private int fromSource;
    /**
     * Upload credentials from getAppSTSKey; upLoadListFiles refuses to upload while this is null.
     */
    private OSSSTSConfig oSSSTSConfig;
    /**
     * 1 means feedback mode; any other value switches titles, hints and the submit endpoint to
     * appeal mode.
     */
    private int source;
    /**
     * Null until the first upload succeeds; from then on it is the same list object the grid
     * adapter holds, so edits here change the grid directly.
     */
    private List<PutAttachmentEntity> dataList;
    private String host;
    private LoadingDialog loading;

    /**
     * 处理相册选图返回的activityResult事件
     */
    private IActivityResultDelegate activityDelegate = new IActivityResultDelegate() {
        // Invoked by the host EmptyActivity, which must have been given this delegate in onAttach;
        // returning true marks the gallery result as handled.
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_GALLERY_CODE && resultCode == Activity.RESULT_OK) {
                if (loading != null) {
                    if (!loading.isShowing()) {
                        loading.show();
                    }
                }
                // The gallery returns chosen image paths under "PHOTOS"; the loading dialog stays
                // up until an upload finishes or fails.
                commitPhoto((List<String>) data.getSerializableExtra("PHOTOS"));
                return true;
            } else {
                return false;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an EmptyActivity host can forward gallery results, so with any other host the
        // gallery pick is never received.
        if (context instanceof EmptyActivity) {
            ((EmptyActivity) context).setActivityResultDelegate(activityDelegate);
        }
    }

    @Override
    protected void onBindVu() {
        super.onBindVu();
        // Paints the status bar white and switches it to dark icons so they remain readable on the
        // white bar.
        StatusBarUtil.setColor(getActivity(), getResources().getColor(com.scanlibrary.R.color.my_white), 0);
        StatusBarUtils.StatusBarLightMode(getActivity(), true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // refreshView below reads fields of formItemEntity directly, so the intent must carry
            // a "feedBack" parcelable; both mode extras default to 1 (feedback).
            formItemEntity = intent.getParcelableExtra("feedBack");
            source = intent.getIntExtra("source", 1);
            fromSource = intent.getIntExtra("fromSource", 1);
        }
        loading = new LoadingDialog(getContext());
        // Submit starts disabled; afterTextChanged enables it once the description is non-empty.
        vu.submitTv.setEnabled(false);
        refreshView();
        vu.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves silently only when nothing would be lost: trimmed text empty and no
                // uploaded photos; otherwise the user must confirm discarding the edit.
                if (TextUtils.isEmpty(vu.editext.getText().toString().trim()) && (dataList == null || dataList.size() <= 0)) {
                    hideSoftKeyBord();
                    getActivity().finish();
                } else {
                    askExit();
                }
            }
        });
        // Fetches the order again by id; onNext replaces formItemEntity and fills the shift and
        // clock rows.
        loadOrderDetail(formItemEntity.id);
        vu.submitTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                submit();
            }
        });
        vu.editext.addTextChangedListener(this);
        vu.uploadRlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callNativeGallery();
            }
        });
        vu.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hideSoftKeyBord();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        hideSoftKeyBord();
                        break;
                    default:
                        break;
                }
                // Returning false lets the scroll view still scroll; the touch is only used to
                // dismiss the keyboard.
                return false;
            }
        });
        vu.editextLlt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                vu.editextLlt.getWindowVisibleDisplayFrame(rect);
                // The visible frame's bottom is taken as the top of the keyboard; if the root view
                // is 200 px or more taller than that, the keyboard is treated as open and the
                // submit button is hidden until it closes.
                int displayHeight = rect.bottom;
                int rootViewHeight = vu.editextLlt.getRootView().getHeight();
                int softKeyboardHeight = rootViewHeight - displayHeight;
                if (softKeyboardHeight > 200) {
                    vu.submitTv.setVisibility(View.GONE);
                } else {
                    vu.submitTv.setVisibility(View.VISIBLE);
                }
            }
        });
        // Requested early so credentials are normally ready before the first upload.
        getAppSTSKey();
        gridViewAdapter = new FormFeedBackFragmentVu.GridViewAdapter2(getContext(), new ImageOverlayView.IDeleteListener() {
            @Override
            public void onDeleteClick(int position) {
                // Removes from the shared list; if the grid was full (nine photos, placeholder
                // dropped), the placeholder is appended again so more photos can be added.
                dataList.remove(position);
                if (!isAttchHasAddFlag()) {
                    PutAttachmentEntity entity = new PutAttachmentEntity();
                    entity.setFilePath("addflag");
                    dataList.add(entity);
                }
                vu.setListViewHeightBasedOnChildren(vu.gridView);
                gridViewAdapter.notifyDataSetChanged();
            }
        });
        // Starts the grid with only the placeholder cell.
        gridViewAdapter.setData(getData());
        vu.gridView.setAdapter(gridViewAdapter);
        vu.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder cell opens the picker; any other cell opens a viewer.
                if (gridViewAdapter.getDataList().get(position).getFilePath().equals("addflag")) {
                    callNativeGallery();
                } else {
                    if (OATaskHelper.isFileNamePic(gridViewAdapter.getDataList().get(position).getFilePath())) {
                        List<String> list = new ArrayList<>();
                        // Collects every picture URL in the list so the viewer can page through
                        // all uploaded images, starting at the tapped one.
                        for (PutAttachmentEntity vo : dataList) {
                            String url = vo.getUrl();
                            if (url != null && !url.equals("addflag") && OATaskHelper.isFileNamePic(url)) {
                                list.add(url);
                            }
                        }
                        PicWatcher.showImages(getActivity(), FormFeedBackFragmentVu.GridViewAdapter2.getImageViewByPosition(position, vu.gridView), FormFeedBackFragmentVu.GridViewAdapter2.getVisviableImageViews(vu.gridView), list);
                    } else {
                        XToast.show(getContext(), "不支持查看的文件类型");
                    }
                }
            }
        });
        vu.setListViewHeightBasedOnChildren(vu.gridView);
    }

    private void askExit() {
        // Confirmation dialog: the positive button hides the keyboard and closes the screen, the
        // negative one only dismisses.
        new AlertDialog(getContext()).builder().setTitle("放弃本次编辑？")
                .setPositiveButton("确定放弃", "#037BFF", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSoftKeyBord();
                        getActivity().finish();
                    }
                }).setNegativeButton("继续编辑", "#037BFF", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();

    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetail(String orderNo) {
        CanteenApi.getIns().getOrderDetail(orderNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<FormItemEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // For HTTP errors the server's error body is read as UTF-8 JSON and its msg shown;
                // a null parse result or a JSON error falls back to a generic message, while an
                // IOException is only logged with no toast.
                if (e instanceof HttpException) {
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    try {
                        String err = new String(body.bytes(), "UTF-8");
                        Gson gson = new Gson();
                        BaseErrorBean baseErrorBean = gson.fromJson(err, BaseErrorBean.class);
                        XToast.show(getContext(), baseErrorBean != null ? baseErrorBean.msg : "获取详情失败");
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (JsonParseException e1) {
                        XToast.show(getContext(), "获取详情失败");
                    }
                } else {
                    XToast.show(getContext(), "获取详情失败");
                }
            }

            @Override
            public void onNext(FormItemEntity entity) {
                formItemEntity = entity;
                // Runs on the main thread because of observeOn, so views can be updated here.
                refreshWorkView(formItemEntity);
            }
        });
    }

    /**
     * 刷新考勤上班和下班
     */
    private void refreshWorkView(FormItemEntity info) {
        if (info != null) {
            if (info.work_info != null) {
                // Times are in seconds and converted to milliseconds; characters 10 to 15 of
                // DateUtil's formatted string are what is displayed.
                String start = DateUtil.longToDate(info.work_info.start_time * 1000);
                String end = DateUtil.longToDate(info.work_info.end_time * 1000);
                String startShow = start.substring(10, 16);
                String endShow = end.substring(10, 16);
                // Type 2 shows "flexible"; type 1 shows the start~end range only when both times
                // are positive; every other case shows "empty".
                if (info.work_info.type == 2) {
                    vu.pbValue.setText("弹性");
                } else if (info.work_info.type == 1 && info.work_info.start_time > 0 && info.work_info.end_time > 0) {
                    vu.pbValue.setText(startShow + "~" + endShow);
                } else {
                    vu.pbValue.setText("空");
                }
            }
            if (info.attendance_info != null) {
                String start = DateUtil.longToDate(info.attendance_info.clock_in * 1000);
                String end = DateUtil.longToDate(info.attendance_info.clock_out * 1000);
                String startShow = start.substring(10, 16);
                String endShow = end.substring(10, 16);
                // A clock time of 0 means no punch and is shown as "empty" instead of the
                // formatted epoch time.
                vu.upValue.setText(info.attendance_info.clock_in == 0 ? "空" : startShow);
                vu.downValue.setText(info.attendance_info.clock_out == 0 ? "空" : endShow);
            }
        }
    }

    /**
     * Reports whether the list still holds the "addflag" placeholder; false both when dataList is
     * null and when the grid is full at nine photos.
     */
    public boolean isAttchHasAddFlag() {
        boolean isHasAddflag = false;
        if (dataList != null) {
            for (PutAttachmentEntity attachment : dataList) {
                if ("addflag".equals(attachment.getFilePath())) {
                    isHasAddflag = true;
                    break;
                }
            }
        }
        return isHasAddflag;
    }

    /**
     * 隐藏软件盘
     */
    public void hideSoftKeyBord() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getView()
                .getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // Dereferences getView(), so this must only run while the fragment's view exists.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    private List<PutAttachmentEntity> getData() {
        List<PutAttachmentEntity> list = new ArrayList<>();
        PutAttachmentEntity entity = new PutAttachmentEntity();
        entity.setFilePath("addflag");
        list.add(entity);
        return list;
    }

    /**
     * 刷新UI
     */
    private void refreshView() {
        // Switches every label between feedback and appeal wording; the attendance block is hidden
        // only in feedback mode.
        if (source == 1) {
            vu.attendanceLlt.setVisibility(View.GONE);
            vu.titleTv.setText("反馈");
            vu.topView.setVisibility(View.GONE);
            vu.myFeed.setText("我的反馈");
            vu.submitTv.setText("提交反馈");
            vu.editext.setHint("写一写反馈说明..");
        } else {
            vu.titleTv.setText("申诉");
            vu.payRlt.setVisibility(View.VISIBLE);
            vu.topView.setVisibility(View.VISIBLE);
            vu.editext.setHint("写一写申诉理由..");
            vu.myFeed.setText("我的申诉");
            vu.submitTv.setText("提交申诉");
        }
        vu.subsidyRlt.setVisibility(View.VISIBLE);
        vu.payRlt.setVisibility(View.VISIBLE);
        // Amounts are in cents. Subsidy is rounded half-up to two decimals and pay is the total
        // minus that subsidy, also rounded. Example: amount 1550, amount_tips 300 gives subsidy
        // 3.0 and pay 12.5, displayed as "3.0" and "12.5".
        double subsidy = (double) formItemEntity.amount_tips / 100.0;
        // Going through Double.toString makes the BigDecimal use the short decimal form instead of
        // the exact binary value of the double, so half-up rounding acts on the digits the user
        // would expect.
        BigDecimal bg = new BigDecimal(Double.toString(subsidy));
        double subsidyDouble = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double pay = (double) formItemEntity.amount / 100.0 - subsidyDouble;
        BigDecimal bg1 = new BigDecimal(Double.toString(pay));
        double payDouble = bg1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        vu.subsidyValueTv.setText("" + subsidyDouble);
        vu.payValueTv.setText("" + payDouble);
        vu.numberValueTv.setText("" + formItemEntity.id);
        if (!TextUtils.isEmpty(formItemEntity.menu_id)) {
            // menu_id 末位为餐次，前面为 yyyyMMdd 日期
            String pride = formItemEntity.menu_id.substring(formItemEntity.menu_id.length() - 1, formItemEntity.menu_id.length());
            String date = formItemEntity.menu_id.substring(0, formItemEntity.menu_id.length() - 1);
            StringBuilder builder = new StringBuilder(date);
            // Inserting at index 6 before index 4 keeps both positions valid: "YYYYMMDD" becomes
            // "YYYYMM-DD", then "YYYY-MM-DD". Reversed, the first dash would shift the second
            // insertion one place.
            builder.insert(6, "-");
            builder.insert(4, "-");
            String showDate = DateUtil.getCanteenShowDate(builder.toString());
            // The meal digit is 1-based, so 1 selects the first entry of the pride string array.
            vu.dateTv.setText(showDate + " " + getResources().getStringArray(com.quanodex.xinghuo.manager.R.array.pride)[Integer.parseInt(pride) - 1]);
        }
        vu.recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        formDetailItemAdapter = new FormDetailItemAdapter(getContext());
        vu.recycleView.setAdapter(formDetailItemAdapter);
        formDetailItemAdapter.setData(formItemEntity.dishes);
    }

    /**
     * 提交反馈或者申诉
     */
    private void submit() {
        // The button can be enabled by whitespace alone, so the trimmed text is checked again here
        // and an empty one blocks sending with a mode-specific prompt.
        if (StringUtils.isEmpty(vu.editext.getText().toString().trim())) {
            if (source == 1) {
                XToast.show(getContext(), "请填写反馈说明");
            } else {
                XToast.show(getContext(), "请填写申诉说明");
            }
            return;
        }
        CanteenFeedBack feedBack = new CanteenFeedBack();
        feedBack.order_id = formItemEntity.id;
        feedBack.content = vu.editext.getText().toString().trim();
        List<AttachmentEntity> list = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                // Skips the placeholder; only uploaded object keys become attachments.
                if (!dataList.get(i).getFilePath().equals("addflag")) {
                    AttachmentEntity entity = new AttachmentEntity();
                    String filepath = dataList.get(i).getFilePath();
                    int index = filepath.indexOf("/");
                    // Keeps the key from its first "/" onward, e.g. "dir/a.jpg" becomes "/a.jpg",
                    // and uses that same value as the file name.
                    entity.file_path = filepath.substring(index, filepath.length());
                    entity.file_name = entity.file_path;
                    list.add(entity);
                }
            }
            // The attachment field is left unset when no upload has happened yet, and set to a
            // possibly empty list otherwise.
            feedBack.attachment = list;
        }
        Observable<EduCommResponse> observable;
        // Same payload either way; the mode picks the feedback or appeal endpoint.
        if (source == 1) {
            observable = CanteenApi.getIns().submitFeedBack(feedBack);
        } else {
            observable = CanteenApi.getIns().submitAppeal(feedBack);
        }
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<EduCommResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    ResponseBody body = ((HttpException) e).response().errorBody();
                    try {
                        String err = new String(body.bytes(), "UTF-8");
                        Gson gson = new Gson();
                        BaseErrorBean baseErrorBean = gson.fromJson(err, BaseErrorBean.class);
                        XToast.show(getContext(), baseErrorBean != null ? baseErrorBean.msg : "请求失败");
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (JsonParseException e1) {
                        XToast.show(getContext(), "请求失败");
                    }
                } else {
                    XToast.show(getContext(), "请求失败");
                }
            }

            @Override
            public void onNext(EduCommResponse response) {
                // The success toast depends on isOk, but the refresh events and closing the screen
                // happen for every response that reaches onNext.
                if (response.isOk()) {
                    XToast.show(getContext(), "提交成功");
                }
                if (fromSource == 1) {
                    XhBusProvider.INSTANCE.send(new XhEvent.LoadFormListEvent());
                } else if (fromSource == 3) {
                    XhBusProvider.INSTANCE.send(new XhEvent.LoadAccountDataEvent());
                } else {
                    XhBusProvider.INSTANCE.send(new XhEvent.LoadFormDetailData());
                    XhBusProvider.INSTANCE.send(new XhEvent.LoadFormListEvent());
                    XhBusProvider.INSTANCE.send(new XhEvent.LoadAccountDataEvent());
                }
                getActivity().finish();
            }
        });
    }

    /**
     * 调用拍照或相册
     */
    public void callNativeGallery() {
        // The dialog is built once and reused on later taps.
        if (dialogPic == null) {
            dialogPic = new SelectPhotowayDialog(getContext(), new SelectPhotowayDialog.ISelectPhotowayListener() {
                @Override
                public void onSelectUsePhotoClickListener() {
                    // Each pick is limited to nine images and filters out those MIME types; the
                    // nine-photo total across picks is enforced later in upLoadListFiles.
                    GalleryConfig config = new GalleryConfig.Build()
                            .limitPickPhoto(9)
                            .singlePhoto(false)
                            .filterMimeTypes(new String[]{"video/mpeg", "video/quicktime", "image/gif"})
                            .build();
                    GalleryActivity.openActivity(getActivity(), REQUEST_GALLERY_CODE, config);
                }

                @Override
                public void onSelectUseCameraClickListener() {
                    // Without camera permission this only requests it; the camera opens on a later
                    // tap once permission is granted.
                    if (!AppHelper.selfPermissionGranted(Manifest.permission.CAMERA, getActivity())) {
                        ActivityCompat.requestPermissions(getActivity(),
                                new String[]{Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_CAMERA);

                        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA);
                    } else {
                        // Results return to this fragment's onActivityResult, where EasyImage
                        // decodes them.
                        EasyImage.openCamera(FormFeedBackFragment.this, 0);
                    }
                }
            });
        }
        dialogPic.show();
    }

    @Override
    protected Class<FormFeedBackFragmentVu> getVuClass() {
        return FormFeedBackFragmentVu.class;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enables and restyles the submit button for any non-empty text and updates the character
        // counter shown against 100.
        if (!StringUtils.isEmpty(s)) {
            vu.submitTv.setBackground(getResources().getDrawable(com.quanodex.xinghuo.manager.R.drawable.login_bg_shape));
            vu.submitTv.setEnabled(true);
        } else {
            vu.submitTv.setBackground(getResources().getDrawable(com.scanlibrary.R.drawable.login_bg_disable));
            vu.submitTv.setEnabled(false);
        }
        vu.lengthTv.setText(String.valueOf(s.length()) + "/100");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only camera results are handled here; gallery results go through activityDelegate. The
        // super call runs after EasyImage has processed the result.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
            @Override
            public void onImagesPicked(List<File> arrayList, EasyImage.ImageSource imageSource, int i) {
                if (arrayList != null && arrayList.size() > 0) {
                    if (loading != null) {
                        if (!loading.isShowing()) {
                            loading.show();
                        }
                    }
                    upLoadListFiles(arrayList);
                }
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                //Cancel handling, you might wanna remove taken photo if it was canceled
                if (source == EasyImage.ImageSource.CAMERA) {
                    // Deletes the photo file EasyImage created for a canceled camera capture.
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getActivity());
                    if (photoFile != null) photoFile.delete();
                }
            }

        });

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void commitPhoto(List<String> photos) {
        // Compression runs on the io scheduler and the upload is started on the main thread.
        Observable.just(photos)
                .map(new Func1<List<String>, List<File>>() {
                    @Override
                    public List<File> call(List<String> imgDatas) {
                        List<File> files = new ArrayList<File>(imgDatas.size());
                        for (String sImgUrl : imgDatas) {
                            // Network URIs and the placeholder are skipped; each local image is
                            // recompressed at quality 95 into the cache directory under its
                            // original file name.
                            if (!UriUtil.isNetworkUri(Uri.parse(sImgUrl))) {
                                if (StringUtils.isEquals(sImgUrl, "addflag")) {
                                    continue;
                                }
                                String path = PictureUtil.compressImage(sImgUrl, getContext().getCacheDir().getAbsolutePath() + sImgUrl.substring(sImgUrl.lastIndexOf("/")), 95);
                                files.add(new File(path));
                            }
                        }
                        return files;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<File>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any compression failure drops the whole batch and hides the loading
                        // dialog.
                        e.printStackTrace();
                        if (loading != null) {
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onNext(List<File> list) {
                        upLoadListFiles(list);
                    }
                });
    }

    /**
     * Credential fetch errors are ignored; a later upload finding no credentials triggers this
     * fetch again.
     */
    public void getAppSTSKey() {
        CanteenApi.getIns().getAppSTSKey()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OSSSTSConfig>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(OSSSTSConfig config) {
                        oSSSTSConfig = config;
                        // The host is stored with every uploaded attachment entity.
                        host = config.getHost();
                    }
                });
    }

    public void upLoadListFiles(List<File> files) {
        // Without credentials nothing is uploaded: the user sees a failure toast and has to pick
        // the photos again after the new fetch completes.
        if (oSSSTSConfig == null) {
            if (loading != null) {
                loading.dismiss();
            }
            XToast.show(getContext(), "失败");
            getAppSTSKey();
            return;
        }
        if (!CollectionUtils.isEmpty(files)) {
            for (int i = 0; i < files.size(); i++) {
                // One upload per file, all started at once; their callbacks can arrive in any
                // order, and the first one to finish hides the loading dialog.
                CanteenUtil.commitPunchPic(getContext(), files.get(i).getAbsolutePath(), oSSSTSConfig.getFile_path(), UserService.getIns().getAccount(getContext()), new UploadFile2OssCallBack() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        if (loading != null) {
                            loading.dismiss();
                        }

                        PutAttachmentEntity entity = new PutAttachmentEntity();
                        entity.setFilePath(request.getObjectKey());
                        entity.setRealFileName(request.getObjectKey());
                        entity.setHost(host);
                        dataList = gridViewAdapter.getDataList();
                        if (isAttchHasAddFlag()) {
                            // Inserts before the trailing placeholder. With eight photos plus
                            // placeholder, the insert makes ten entries and the placeholder is
                            // dropped, leaving nine photos; once it is gone, further successes are
                            // rejected with the nine-image limit message.
                            dataList.add(dataList.size() - 1, entity);
                            if (dataList.size() == 10) {
                                dataList.remove(dataList.size() - 1);
                            }
                            gridViewAdapter.setData(dataList);
                            vu.setListViewHeightBasedOnChildren(vu.gridView);
                        } else {
                            XToast.show(getContext(), "最多选9张图片");
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, final ClientException clientExcepion, final ServiceException serviceException) {
                        // A failed upload only shows a toast and hides the loading dialog; the
                        // grid is left unchanged.
                        XToast.show(getContext(), "失败");
                        if (loading != null) {
                            loading.dismiss();
                        }
                    }
                });
            }
        } else {
            if (loading != null) {
                loading.dismiss();
            }
        }
    }
}
