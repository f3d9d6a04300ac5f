/*
 * Asks the user to choose between photos and the camera, offering two pairs of buttons that report
 * to two separate listener types. The layout is inflated in onCreate and sized to 80 percent of
 * the screen width. The plain pair is hidden when no ISelectPhotowayListener is given, and the
 * pair whose ids end in _1 is made visible when an ISelectPhotowayListener1 is given. Each click
 * calls the matching listener method and then dismisses the dialog; a click whose listener is null
 * does nothing and leaves the dialog open.
 */
package com.quanodex.xinghuo.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderLinearLayout;
import com.quanodex.xinghuo.manager.R;

import calsadex.app.utils.os.JoyeEnvironment;

public class SelectPhotowayDialog extends Dialog {

    public interface ISelectPhotowayListener {
        void onSelectUsePhotoClickListener();

        void onSelectUseCameraClickListener();
    }

    public interface ISelectPhotowayListener1 {
        void onSelectUsePhotoClickListener();

        void onSelectUseCameraClickListener();
    }

    private ISelectPhotowayListener selectPhotowayListener;
    private ISelectPhotowayListener1 selectPhotowayListener1;
    BorderLinearLayout dialogUseCamera1;
    BorderLinearLayout dialogUsePhoto1;
    BorderLinearLayout dialogUseCamera;
    BorderLinearLayout dialogUsePhoto;

    /**
     * Must run after setContentView, because it looks the buttons up in the dialog's content; it
     * wires only the _1 pair, while onCreate wires the other pair.
     */
    private void findView() {
        dialogUseCamera1 = (BorderLinearLayout) findViewById(R.id.dialog_use_camera_1);
        dialogUsePhoto1 = (BorderLinearLayout) findViewById(R.id.dialog_use_photo_1);
        dialogUseCamera = (BorderLinearLayout) findViewById(R.id.dialog_use_camera);
        dialogUsePhoto = (BorderLinearLayout) findViewById(R.id.dialog_use_photo);
        dialogUsePhoto1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                onUsedPhoto1();
            }
        });
        dialogUseCamera1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                onUseCamera1();
            }
        });
    }

    /**
     * With only the first listener, selectPhotowayListener1 stays null, so onCreate never makes
     * the _1 buttons visible.
     */
    public SelectPhotowayDialog(Context context, ISelectPhotowayListener selectPhotowayListener) {
        super(context, R.style.dialog);
        this.selectPhotowayListener = selectPhotowayListener;
    }

    public SelectPhotowayDialog(Context context, ISelectPhotowayListener selectPhotowayListener,
                                ISelectPhotowayListener1 selectPhotowayListener1
    )
    {
        super(context, R.style.dialog);
        this.selectPhotowayListener = selectPhotowayListener;
        this.selectPhotowayListener1 = selectPhotowayListener1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_photoway_dialog, null);
        setContentView(rootView);

        findView();

        // A null first listener hides its two buttons, so a caller that uses only the second
        // listener passes null as the first.
        if (selectPhotowayListener == null) {
            dialogUseCamera.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(dialogUseCamera, View.GONE);
            dialogUsePhoto.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(dialogUsePhoto, View.GONE);
        }
        // Otherwise the _1 buttons keep whatever visibility the layout gives them.
        if (selectPhotowayListener1 != null) {
            dialogUseCamera1.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(dialogUseCamera1, View.VISIBLE);
            dialogUsePhoto1.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(dialogUsePhoto1, View.VISIBLE);

        }

        // The view was inflated without a parent, so it has layout params only after
        // setContentView has attached it; on a 1080 px screen the width becomes 864.
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = (int) (JoyeEnvironment.Instance.getScreenWidth() * 0.8d);
        rootView.setLayoutParams(layoutParams);

        rootView.findViewById(R.id.dialog_use_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The dialog closes only after a listener has handled the choice.
                if (selectPhotowayListener != null) {
                    selectPhotowayListener.onSelectUsePhotoClickListener();
                    dismiss();
                }
            }
        });

        rootView.findViewById(R.id.dialog_use_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (selectPhotowayListener != null) {
                    selectPhotowayListener.onSelectUseCameraClickListener();
                    dismiss();
                }
            }
        });
    }

    /**
     * Called from the _1 photo button; with no second listener the click is ignored and the dialog
     * stays shown.
     */
    void onUsedPhoto1() {
        if (selectPhotowayListener1 != null) {
            selectPhotowayListener1.onSelectUsePhotoClickListener();
            dismiss();
        }
    }

    void onUseCamera1() {
        if (selectPhotowayListener1 != null) {
            selectPhotowayListener1.onSelectUseCameraClickListener();
            dismiss();
        }
    }
}
