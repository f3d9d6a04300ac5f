/*
 * Crops a picture named by the host activity's intent and returns the cropped file's path to that
 * activity. onAttach reads the source path and the save name from the intent extras.
 * onActivityCreated decodes a downsampled, rotated copy into the clip view and wires the cancel
 * and confirm buttons. Confirm runs saveImage off the main thread through an RxJava Observable,
 * with a loading dialog shown while it works. saveImage writes the clip as a PNG into the app
 * cache directory and returns its absolute path under KEY_RETURN_PATH with RESULT_OK.
 */
package calsadex.app.image.frg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.XToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import calsadex.app.base.widget.dialog.LoadingDialog;
import calsadex.app.image.vu.CropPicFrgVu;
import calsadex.app.utils.PictureUtil;
import calsadex.app.utils.StringUtils;
import calsadex.mvp.frg.BasePresenterFragment;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CropPicFrg extends BasePresenterFragment<CropPicFrgVu> {

    public static final String PIC_IMAGE_URL = "image_url"; // 图片的uri
    public static final String KEY_SAVE_NAME = "key_name"; // 图片的名字
    public static final String KEY_RETURN_PATH = "key_return_path"; // 将图片存储到本地的路径返回

    // 请求代码与返回码
    public static final int REQUEST_CLIP_IMAGE = 1200;
    public static final int RESULT_CLIP_IMAGE = 1201;
    private String imgPath; // 原图片路径
    /**
     * File name for the cropped PNG inside the cache directory, taken unchanged from the
     * KEY_SAVE_NAME extra.
     */
    private String mSaveName;

    // 消息更新视图
    private LoadingDialog tipDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Intent intent = getActivity().getIntent();
        // An empty or absent source path finishes the host activity instead of cropping.
        if (!StringUtils.isEmpty(intent.getExtras()
                .getString(PIC_IMAGE_URL))) {
            imgPath = intent.getExtras()
                    .getString(PIC_IMAGE_URL);
        } else {
            getActivity().finish();
        }

        mSaveName = intent.getStringExtra(KEY_SAVE_NAME);
    }


    @Override
    protected Class<CropPicFrgVu> getVuClass() {
        return CropPicFrgVu.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The image is decoded within a 1080 by 1080 bound and then turned by the angle
        // PictureUtil reports for the file, so the clip view shows it upright.
        Bitmap bitmap = PictureUtil.getSampleBitmap(imgPath, 1080, 1080);
        int degree = PictureUtil.getBitmapRotateAngle(imgPath);
        bitmap = PictureUtil.rotateBitmap(bitmap, degree);
        // A null bitmap means the chosen file could not be shown as an image, so the user is told
        // and the screen closes.
        if (bitmap == null) {
            XToast.show(getContext(), "选择的是非图片，请重新选择");
            getActivity().finish();
            return;
        }
        vu.clipImageView.setImageBitmap(bitmap);

        vu.cancelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports the click to the GrowingIO SDK before acting on it.
                VdsAgent.onClick(this, v);
                getActivity().finish();
            }
        });
        vu.sureTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                handleUseClick();
            }
        });

        // Created last; handleUseClick relies on it, and the buttons that call it are wired above.
        tipDialog = new LoadingDialog(getContext());
    }

    /**
     * Replaced on each confirm click; it receives only completion or error, because the source
     * never emits items.
     */
    private Subscriber<Object> mSubscriber;

    private void handleUseClick() {
        vu.clipImageView.checkClipArea();

        mSubscriber = new Subscriber<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                tipDialog.show();
                VdsAgent.showDialog((Dialog) tipDialog);
            }

            @Override
            public void onCompleted() {
                tipDialog.cancel();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                tipDialog.cancel();
                XToast.show(getContext(), "裁剪出错，请重试");
            }

            @Override
            public void onNext(Object o) {

            }
        };
        // saveImage runs on the io scheduler, and completion or error is observed on the main
        // thread. There the dialog is cancelled, and a failure also shows a retry toast.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                subscriber.onStart();
                try {
                    saveImage();
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSubscriber);
    }

    /**
     * Throws IOException when the clip view yields no bitmap, which reaches the subscriber's
     * onError. On success it sets the activity result and finishes the activity itself.
     */
    private void saveImage() throws IOException {
        Bitmap bitmap = vu.clipImageView.clip();
        if (bitmap == null) {
            throw new IOException("get crop bitmap failed");
        }
        File mediaStorageDir = getContext().getCacheDir();
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        File mediaFile = new File(mediaStorageDir,
                mSaveName);
        // An existing file with the same name is deleted first, so a repeated crop replaces it.
        if (mediaFile.exists()) {
            mediaFile.delete();
        }
        mediaFile.createNewFile();
        FileOutputStream fos = new FileOutputStream(
                mediaFile);
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                fos);
        fos.flush();
        fos.close();

        // The caller reads the absolute path of the written file under KEY_RETURN_PATH.
        Intent intent = new Intent();
        intent.putExtra(KEY_RETURN_PATH, mediaFile.getAbsolutePath());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

}
