/*
 * Screen for filling in a template instance with up to nine attached photos. It reads the
 * template, flow, record and notify-user ids from the launching intent and passes them to
 * InsertTemplateValueDataDelegate, which loads the form. One images list is shared by the grid
 * adapter, the data delegate and the full-screen viewer. Photos come from the gallery through the
 * activity's result delegate, from the camera through EasyImage, and from the data delegate
 * through IPicCallBack, and every route goes through updateGridView. The string "addflag" in the
 * list stands for the add tile, which is appended whenever fewer than nine entries remain after an
 * update or a delete.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import com.quanodex.oa.fragment.ImageOverlayView;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.StringUtils;
import com.prileria.layouts.BorderRippleViewTextView;
import com.tangxiaolv.telegramgallery.GalleryActivity;
import com.tangxiaolv.telegramgallery.GalleryConfig;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.ac.EmptyActivity;
import calsadex.mvp.ac.IActivityResultDelegate;
import calsadex.mvp.frg.BaseBannerOnePagePresenterFragment;
import com.quanodex.oa.oanetwork.OaApi;
import com.quanodex.xinghuo.manager.utils.ErrorUtils;
import com.quanodex.xinghuo.manager.utils.SimpleObserver;
import com.quanodex.xinghuo.manager.vu.oa.InsertTemplateValueFragmentVu;
import com.quanodex.xinghuo.manager.widget.SelectPhotowayDialog;
import com.stfalcon.frescoimageviewer.ImageViewer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.Validate;

import pl.aprilapps.easyphotopicker.EasyImage;

import rx.schedulers.Schedulers;

public class InsertTemplateValueFragment extends BaseBannerOnePagePresenterFragment<InsertTemplateValueFragmentVu> {
    public static final String EXTRA_KEY_TEMPLATE_ID = "EXTRA_KEY_TEMPLATE_ID";
    public static final String EXTRA_KEY_NAME = "EXTRA_KEY_NAME";
    public static final String EXTRA_KEY_FLOW_ID = "EXTRA_KEY_FLOW_ID";
    public static final String EXTRA_KEY_ID = "EXTRA_KEY_ID";
    public static final String EXTRA_NOTITY_USER_ID = "EXTRA_NOTITY_USER_ID";
    public static final String EXTRA_IS_RETMIT = "EXTRA_IS_RETMIT";
    /**
     * This code is only matched in onRequestPermissionsResult; gallery results come back under
     * REQUSET_CAMERA_CODE through activityDelegate.
     */
    private static final int REQUEST_CODE_CAMERA = 7459;
    public static final int REQUSET_CAMERA_CODE = 12;
    private InsertTemplateValueDataDelegate dataDelegate;
    private InsertTemplateValueFragmentVu.GridViewAdapter gridViewAdapter;
    private SelectPhotowayDialog dialog;

    private String templateId;
    private String flowId;
    /**
     * Defaults to an empty string rather than null when the intent lacks EXTRA_KEY_ID, and is
     * passed unchanged to the data delegate.
     */
    private String mId = "";
    private String notityUserId;
    private boolean isRetSubmit;
    private String name;
    /**
     * Holds network URLs, local file paths and the "addflag" sentinel in display order. It is
     * assigned only in onCreate and is then changed in place, because the same instance is handed
     * to the adapter, the viewer and the data delegate.
     */
    private List<String> images;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers activityDelegate with EmptyActivity so that gallery results delivered to that
        // activity reach updateGridView here.
        if (context instanceof EmptyActivity) {
            ((EmptyActivity) context).setActivityResultDelegate(this.activityDelegate);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getActivity().getIntent();
        if (intent.hasExtra(EXTRA_KEY_TEMPLATE_ID)) {
            templateId = intent.getStringExtra(EXTRA_KEY_TEMPLATE_ID);
        } else {
            // Validate.isTrue(false, ...) always throws IllegalArgumentException, so a missing
            // template id aborts creation.
            Validate.isTrue(false, "EXTRA_KEY_TEMPLATE_ID=null");
        }
        if (intent.hasExtra(EXTRA_KEY_NAME)) {
            name = intent.getStringExtra(EXTRA_KEY_NAME);
        }
        if (intent.hasExtra(EXTRA_KEY_FLOW_ID)) {
            flowId = intent.getStringExtra(EXTRA_KEY_FLOW_ID);
        }
        if (intent.hasExtra(EXTRA_KEY_ID)) {
            mId = intent.getStringExtra(EXTRA_KEY_ID);
        }
        if (intent.hasExtra(EXTRA_NOTITY_USER_ID)) {
            notityUserId = intent.getStringExtra(EXTRA_NOTITY_USER_ID);
        }
        // Only the presence of the extra counts and its value is ignored, so an extra set to false
        // still marks a resubmit.
        isRetSubmit = intent.hasExtra(EXTRA_IS_RETMIT);
        // The list starts empty with no "addflag"; the add tile first appears after the first
        // updateGridView or delete.
        images = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gridViewAdapter = new InsertTemplateValueFragmentVu.GridViewAdapter(images, getContext(), new ImageOverlayView.IDeleteListener() {
            @Override
            public void onDeleteClick(int position) {
                // Only network URLs trigger the remote delWaitingInstn call, which runs on the io
                // scheduler with an empty observer, so its result is neither awaited nor shown. A
                // local path is just removed from the list.
                if (UriUtil.isNetworkUri(Uri.parse(InsertTemplateValueFragment.this.images.get(position)))) {
                    OaApi.getIns().delWaitingInstn(images.get(position)).subscribeOn(Schedulers.io()).subscribe(new SimpleObserver<>());
                }
                images.remove(position);
                // Example: with nine photos and no tile, deleting one leaves eight, so "addflag"
                // is appended and the list is back to nine entries. The contains check stops a
                // second tile when one is already present.
                if (images.size() < 9) {
                    if (!images.contains("addflag")) {
                        images.add("addflag");
                    }
                }
                InsertTemplateValueFragmentVu.setListViewHeightBasedOnChildren(vu.gridView);
                gridViewAdapter.notifyDataSetChanged();
                dataDelegate.setImagesData(images);
            }
        });
        // The delete listener above reads dataDelegate only when clicked, so creating the delegate
        // after the adapter is fine. iPicCallBack lets the delegate push image lists into
        // updateGridView.
        dataDelegate = new InsertTemplateValueDataDelegate(this.templateId, getContext(), vu, getActivity(), this, flowId, this.mId, this.iPicCallBack, this.isRetSubmit, this.notityUserId, this.name);
        vu.bannerOnePageImpl.setOnRippleCompleteListener(onBackRippleCompleteListener);
        vu.bannerOnePageImpl.setTitleLable(StringUtils.retIsNotBlank(name));
        vu.progressListener.showLoading();
        dataDelegate.loadData();
        vu.templateCameraLayout.setOnClickListener(onCameraLayoutClickListener);
        vu.gridView.setAdapter(gridViewAdapter);
        vu.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the add tile opens the photo-source dialog; a tap on any other tile
                // opens the viewer over images, starting at that index.
                if (gridViewAdapter.getItem(position).equals("addflag")) {
                    InsertTemplateValueFragment.this.AddPhotos();
                } else {
                    new ImageViewer.Builder<>(getContext(), images)
                            .setStartPosition(position)
                            .setImageMargin(getContext(), R.dimen.image_margin)
                            .setImageChangeListener(getImageChangeListener())
                            .setOnDismissListener(onDissMissListener)
                            .setCustomDraweeHierarchyBuilder(getHierarchyBuilder())
                            .show();

                }
            }
        });
    }

    private IPicCallBack iPicCallBack = new IPicCallBack() {
        @Override
        public void callBack(List<String> stringList) {
            updateGridView(stringList);
        }
    };


    /**
     * Fresco's isNetworkUri accepts only http and https schemes, so local paths and "addflag" are
     * left out. The current order is kept.
     */
    private List<String> getUrlImages() {
        List<String> netPics = new ArrayList<>();
        for (String item : images) {
            if (UriUtil.isNetworkUri(Uri.parse(item))) {
                netPics.add(item);
            }
        }
        return netPics;
    }

    /**
     * Everything that is neither a network URL nor the sentinel, which means the local file paths.
     */
    private List<String> getLocalImages() {
        List<String> localUrls = new ArrayList<>();
        for (String item : images) {
            if (!UriUtil.isNetworkUri(Uri.parse(item)) && !StringUtils.isEquals(item, "addflag")) {
                localUrls.add(item);
            }
        }
        return localUrls;
    }

    /**
     * Rebuilds the list as network images first, then existing local images, then picUrls,
     * dropping the old tile and appending a new one only below nine entries. Example: 2 URLs, 1
     * local path, the old tile and 3 new paths give 6 photos plus the tile, 7 entries. Network
     * images move ahead of local ones, so earlier positions can shift.
     */
    private void updateGridView(List<String> picUrls) {
        List<String> netPics = getUrlImages();
        List<String> memoryCachePics = getLocalImages();
        images.clear();
        images.addAll(netPics);
        images.addAll(memoryCachePics);
        images.addAll(picUrls);
        if (images.size() < 9) {
            images.add("addflag");
        }
        InsertTemplateValueFragmentVu.setListViewHeightBasedOnChildren(vu.gridView);
        gridViewAdapter.notifyDataSetChanged();
        dataDelegate.setImagesData(images);
    }

    @Override
    protected Class<InsertTemplateValueFragmentVu> getVuClass() {
        return InsertTemplateValueFragmentVu.class;
    }


    private IActivityResultDelegate activityDelegate = new IActivityResultDelegate() {
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            boolean interceptTag = false;
            if (requestCode == REQUSET_CAMERA_CODE && resultCode == Activity.RESULT_OK) {
                // The "PHOTOS" extra is read as a list of paths. Returning true reports the result
                // as consumed; any other request code, or a result code other than RESULT_OK,
                // returns false.
                List<String> pathList = (List<String>) data.getSerializableExtra("PHOTOS");
                updateGridView(pathList);
                interceptTag = true;
            }
            return interceptTag;
        }
    };

    protected void AddPhotos() {
        // The dialog is built once and reused on later taps.
        if (dialog == null) {
            dialog = new SelectPhotowayDialog(getContext(), new SelectPhotowayDialog.ISelectPhotowayListener() {
                @Override
                public void onSelectUsePhotoClickListener() {
                    if (nextOperationToggon()) {
                        // Example: if the adapter reports 4 items (three photos and the add tile),
                        // the gallery may return 6 more, making 9. Before any update the list is
                        // empty and the limit falls back to 9.
                        int photos = 10 - gridViewAdapter.getCount();
                        if (images.size() == 0) {
                            photos = 9;
                        }
                        GalleryConfig config = new GalleryConfig.Build()
                                .limitPickPhoto(photos)
                                .singlePhoto(false)
                                .filterMimeTypes(new String[]{"video/mpeg", "video/quicktime"})
                                .build();
                        GalleryActivity.openActivity(getActivity(), REQUSET_CAMERA_CODE, config);
                    }
                }

                @Override
                public void onSelectUseCameraClickListener() {
                    if (nextOperationToggon()) {
                        EasyImage.openCamera(InsertTemplateValueFragment.this);
                    }
                }
            });
        }
        dialog.show();
    }

    public boolean nextOperationToggon() {
        // A non-empty list without "addflag" means nine photos are already present, so both
        // pickers are blocked with a snackbar tip. An empty list passes.
        if (!CollectionUtils.isEmpty(images) && !images.contains("addflag")) {
            ErrorUtils.SnackbarShowTips("不能超过9张图片", vu.getView(), null);
            return false;
        }
        return true;
    }

    private View.OnClickListener onCameraLayoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InsertTemplateValueFragment.this.AddPhotos();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; if it was granted, the camera opens straight
        // away.
        if (requestCode == REQUEST_CODE_CAMERA && (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            EasyImage.openCamera(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage decides whether this result belongs to it. Picker errors are ignored, and a
        // picked file is added by its absolute path through updateGridView.
        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource imageSource) {
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource imageSource) {
                List<String> strings = new ArrayList<>(1);
                strings.add(imageFile.getAbsolutePath());
                updateGridView(strings);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource imageSource) {
                // Remove the photo taken by the camera if it was canceled
                if (imageSource == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getActivity());
                    if (photoFile != null) {
                        //noinspection ResultOfMethodCallIgnored
                        photoFile.delete();
                    }
                }
            }
        });
    }

    private BorderRippleViewTextView.OnRippleCompleteListener onBackRippleCompleteListener = new BorderRippleViewTextView.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewTextView rippleView) {
            getActivity().finish();
        }
    };

    private ImageViewer.OnDismissListener onDissMissListener = new ImageViewer.OnDismissListener() {
        @Override
        public void onDismiss() {
        }
    };

    private ImageViewer.OnImageChangeListener getImageChangeListener() {
        return new ImageViewer.OnImageChangeListener() {
            @Override
            public void onImageChange(int position) {
            }
        };
    }

    private GenericDraweeHierarchyBuilder getHierarchyBuilder() {
        // RoundingParams is left at its defaults before being applied to the viewer's drawee
        // hierarchy.
        RoundingParams roundingParams = new RoundingParams();

        GenericDraweeHierarchyBuilder builder =
                GenericDraweeHierarchyBuilder.newInstance(getContext().getResources())
                        .setRoundingParams(roundingParams);
        return builder;
    }

    /**
     * Given to the data delegate so it can hand image lists back; each list is appended after the
     * existing entries by updateGridView.
     */
    interface IPicCallBack {
        void callBack(List<String> list);
     }
}
