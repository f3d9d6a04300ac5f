/*
 * Collects independent static helpers: unit conversions, keyboard control, view styling,
 * permission and settings intents, phone and password checks, the apk install hand-off, and bitmap
 * sampling, scaling and cropping. None of them holds state; each works only on what it is passed.
 * The bitmap helpers never recycle the bitmap they are given.
 */
package com.quanodex.xinghuo.manager.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Small view, keyboard, bitmap and format helpers shared by the manager screens.
 */
public class CommonUtil {

    /** Request code of the phone-call permission asked for by checkTelPermission. */
    public static final int REQUEST_CODE_CALL_PHONE = 0x101;

    /** 11 digits starting with 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 11 digits starting with 1: numbers of new ranges pass too. */
    private static final Pattern NEW_MOBILE = Pattern.compile("^1\\d{10}$");
    /** 6 to 20 letters, digits or symbols, no white space. */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,20}$");

    /**
     * Adds 0.5 before the int cast to round to the nearest pixel, so 10dp at density 2.75 gives 28
     * rather than 27.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Uses the same rounding as dip2px, with the scaled density passed in: 14sp at 2.0 gives 28.
     */
    public static int sp2px(float spValue, float scaledDensity) {
        return (int) (spValue * scaledDensity + 0.5f);
    }

    /**
     * Sets a wheel item's text size: value is given per unit of scaled density, so 16f / 3 gives
     * 16sp on a screen of scaled density 3 and scales with other screens. Views that are not
     * TextViews are left alone.
     */
    public static void sp2pxForView(View view, float value) {
        if (view instanceof TextView) {
            // setTextSize(float) takes sp, so the rounded product is used as sp. For example, 16f
            // / 3 at scaled density 2 gives (int)(10.67 + 0.5) = 11sp.
            float scaledDensity = view.getResources().getDisplayMetrics().scaledDensity;
            ((TextView) view).setTextSize(sp2px(value, scaledDensity));
        }
    }

    /** Inflates the stub with the given layout and returns the inflated view. */
    public static View getStubInflateView(ViewStub viewStub, int layoutResource) {
        viewStub.setLayoutResource(layoutResource);
        // A ViewStub leaves the hierarchy when it is inflated, so it can be inflated only once,
        // and a second call on the same stub throws.
        return viewStub.inflate();
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the keyboard of whatever view of the activity has the focus. */
    public static void hideSoftKeyboard(Context context, Activity activity) {
        if (context == null || activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // With nothing focused, the decor view still supplies the window's token, so the
            // keyboard can be hidden all the same.
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The keyboard attaches to the focused view, so focus is taken first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        // Makes the view focusable first, so that requestFocus can succeed even for a view that
        // was not focusable.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Sets the text and puts the cursor after it. */
    public static void setEditTextContent(EditText editText, String content) {
        String text = content == null ? "" : content;
        editText.setText(text);
        // The selection after the text puts the cursor at the end; null content gives an empty
        // field with the cursor at 0.
        editText.setSelection(text.length());
    }

    /** Shows the snackbar with its message in the given colour. */
    public static void setSnackbarMessageTextColor(Snackbar snackbar, int color) {
        View view = snackbar.getView();
        // This is the message view of the Material snackbar layout; if it is not found the colour
        // is skipped and the snackbar still shows.
        TextView message = view.findViewById(com.google.android.material.R.id.snackbar_text);
        if (message != null) {
            message.setTextColor(color);
        }
        // The snackbar is shown here, so callers need not call show themselves.
        snackbar.show();
    }

    /** The checked button of the group is bold, the others plain. */
    public static void setRadioGroupTextStyle(RadioGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                // A null family keeps the current font and changes only the style; unchecked
                // buttons are reset to NORMAL.
                button.setTypeface(null, button.isChecked() ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    /** Gives every tab the margin (dp) left and right of it, so that the indicator is narrower. */
    public static void setTabWidth(TabLayout tabLayout, int marginDp) {
        // The tab strip is the TabLayout's first child; any other layout leaves the tabs as they
        // are.
        if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof LinearLayout)) {
            return;
        }
        LinearLayout strip = (LinearLayout) tabLayout.getChildAt(0);
        // Example: 10dp at density 3 gives 30 px on each side of each tab.
        int margin = dip2px(tabLayout.getContext(), marginDp);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            // Padding is cleared so that the margins are the only space around each tab's content.
            tab.setPadding(0, 0, 0, 0);
            ViewGroup.LayoutParams params = tab.getLayoutParams();
            if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
                lp.leftMargin = margin;
                lp.rightMargin = margin;
                tab.setLayoutParams(lp);
            }
        }
        tabLayout.invalidate();
    }

    /** Asks for the phone-call permission when the app does not have it yet. */
    public static void checkTelPermission(Activity activity) {
        if (activity == null) {
            return;
        }
        // Nothing is asked when the permission is already granted; otherwise the answer arrives in
        // the activity's onRequestPermissionsResult with REQUEST_CODE_CALL_PHONE.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE},
                    REQUEST_CODE_CALL_PHONE);
        }
    }

    /**
     * Hides `count` digits after the first three of a phone number: 13812345678 with 4 gives
     * 138****5678. Numbers too short to keep three digits on each side come back unchanged.
     */
    public static String getSecretPhoneNum(String phone, int count) {
        if (phone == null) {
            return "";
        }
        String number = phone.trim();
        // The number is trimmed first; it must keep three digits in front and at least three after
        // the stars. For example, 13812345678 with count 6 needs 12 characters, so it comes back
        // unchanged.
        if (number.length() < count + 6) {
            return number;
        }
        StringBuilder builder = new StringBuilder(number.substring(0, 3));
        for (int i = 0; i < count; i++) {
            builder.append('*');
        }
        // The stars replace count digits, so the length is kept: 3 + 4 + 4 = 11 for the example
        // with count 4.
        builder.append(number.substring(3 + count));
        return builder.toString();
    }

    public static boolean isMobileNO(String mobile) {
        // matches() needs the whole string to fit, so a number with spaces or a leading country
        // code fails.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isNewMobileNO(String mobile) {
        return mobile != null && NEW_MOBILE.matcher(mobile).matches();
    }

    public static boolean isCorrectPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean checkAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            // The lookup is by package name; NameNotFoundException means the package is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the system's network settings. */
    public static void intentNetSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // NEW_TASK lets a context that is not an activity start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens the app's page of the given settings action (e.g. its notification settings). */
    public static void setNoticeOpen(Context context, String action) {
        Intent intent = new Intent(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Settings.EXTRA_APP_PACKAGE exists from Android O; the app_package and app_uid extras and
        // the package URI are added on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        }
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /** Hands the downloaded apk to the system installer. */
    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N a file URI passed to another app throws FileUriExposedException, so a
            // content URI from FileProvider is used instead. Its authority must match the provider
            // the app declares.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkFile);
            // Lets the installer read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /** The bitmap turned clockwise by degree; 0 returns it as it is. */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        // Any multiple of 360, including negative ones, returns the same bitmap object without
        // copying it.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // filter true smooths the rotated pixels; the original bitmap is left as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes the image file, sampled down by powers of two while it stays at least as large as
     * width x height. Null when the file cannot be decoded.
     */
    public static Bitmap getProperBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (options.outWidth > 0 && options.outHeight > 0) {
            // Example: a 4000 x 3000 file with a 1000 x 750 target gives sample 4 (1000 x 750),
            // since 8 would give 500 x 375. Unreadable bounds leave sample at 1, and the second
            // decode then returns null.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Scales the bitmap so that its shorter side (or, with fitLonger, its longer side) is size
     * pixels, keeping its proportions.
     */
    public static Bitmap zoomImage(Bitmap bitmap, int size, boolean fitLonger) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int side = fitLonger ? Math.max(w, h) : Math.min(w, h);
        if (side <= 0) {
            return bitmap;
        }
        // Example: 400 x 300 with size 150 gives 200 x 150, or 150 x 113 with fitLonger (112.5
        // rounded). Math.max keeps each side at least one pixel.
        float scale = size / (float) side;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }

    /** The centred square of the bitmap. */
    public static Bitmap cutBmp(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int side = Math.min(w, h);
        // Example: 400 x 300 gives a 300 x 300 square starting at x 50, y 0.
        return Bitmap.createBitmap(bitmap, (w - side) / 2, (h - side) / 2, side, side);
    }
}
