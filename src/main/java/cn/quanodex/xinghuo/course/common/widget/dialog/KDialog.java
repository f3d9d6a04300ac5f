/*
 * Extends MaterialDialog with a builder that gives all three action buttons the app theme colour
 * and returns KDialog from build() and show(). Each text and title override calls the parent
 * method and returns this as KDialog.Builder, so chained calls keep the typed builder and can
 * still reach callback(KDialog.ButtonCallback). That method adapts the app's own ButtonCallback to
 * MaterialDialog.ButtonCallback, forwarding each button press with the MaterialDialog passed as a
 * DialogInterface. ConfirmDialog builds its dialogs through this builder.
 */
package cn.quanodex.xinghuo.course.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;

import cn.quanodex.xinghuo.course.R;

import materialdialogs.MaterialDialog;

/**
 * 统一风格的
 */
public class KDialog extends MaterialDialog {

    public KDialog(KDialog.Builder builder) {
        super(builder);
    }

    /**
     * Default methods are empty, so a subclass overrides only the buttons it cares about. The
     * Object methods below are final and simply delegate to Object, so subclasses cannot change
     * equality, hashing, text form, cloning or finalization.
     */
    public static abstract class ButtonCallback {
        public void onPositive(DialogInterface dialog) {
        }
        public void onNegative(DialogInterface dialog) {
        }
        public void onNeutral(DialogInterface dialog) {
        }

        @Override
        public final boolean equals(Object o) {
            return super.equals(o);
        }

        @Override
        public final int hashCode() {
            return super.hashCode();
        }

        @Override
        public final String toString() {
            return super.toString();
        }

        @Override
        protected final Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        protected final void finalize() throws Throwable {
            super.finalize();
        }
    }

    public static class Builder extends MaterialDialog.Builder {

        /**
         * The three button colours are set here, before any call a caller chains onto the new
         * builder.
         */
        public Builder(Context context) {
            super(context);
            positiveColorRes(R.color.xinghuo_default_theme_color);
            negativeColorRes(R.color.xinghuo_default_theme_color);
            neutralColorRes(R.color.xinghuo_default_theme_color);
        }

        @Override
        public KDialog build() {
            // Returns a KDialog built from this builder's current settings.
            return new KDialog(this);
        }

        /**
         * These overrides change only the return type to KDialog.Builder; the work is done by the
         * parent method.
         */
        @Override
        public Builder title(@StringRes int titleRes) {
            super.title(titleRes);
            return this;
        }

        @Override
        public Builder title(CharSequence title) {
            super.title(title);
            return this;
        }

        @Override
        public Builder titleColor(int color) {
            super.titleColor(color);
            return this;
        }

        @Override
        public Builder content(@StringRes int contentRes) {
            super.content(contentRes);
            return this;
        }

        @Override
        public Builder content(CharSequence content) {
            super.content(content);
            return this;
        }

        @Override
        public KDialog show() {
            // Builds a new dialog on every call, then shows and returns it.
            KDialog dialog = build();
            dialog.show();
            return dialog;
        }


        @Override
        public Builder positiveText(@StringRes int postiveRes) {
            super.positiveText(postiveRes);
            return this;
        }

        @Override
        public Builder positiveText(CharSequence message) {
            super.positiveText(message);
            return this;
        }


        @Override
        public Builder neutralText(@StringRes int neutralRes) {
            super.neutralText(neutralRes);
            return this;
        }

        @Override
        public Builder neutralText(CharSequence message) {
            super.neutralText(message);
            return this;
        }

        @Override
        public Builder negativeText(@StringRes int negativeRes) {
            super.negativeText(negativeRes);
            return this;
        }

        @Override
        public Builder negativeText(CharSequence message) {
            super.negativeText(message);
            return this;
        }

        /**
         * The parameter may be null; the adapter checks it on each press instead of at
         * registration.
         */
        public Builder callback(final KDialog.ButtonCallback callback) {

            MaterialDialog.ButtonCallback MaterialCallback = new MaterialDialog.ButtonCallback() {
                // Holds the caller's callback for the adapter's lifetime, so later calls to this
                // method install a new adapter.
                KDialog.ButtonCallback mCallback = callback;

                @Override
                public void onPositive(MaterialDialog dialog) {
                    if(mCallback != null){
                        mCallback.onPositive(dialog);
                    }
                }

                @Override
                public void onNeutral(MaterialDialog dialog) {
                    if(mCallback != null){
                        mCallback.onNeutral(dialog);
                    }
                }

                @Override
                public void onNegative(MaterialDialog dialog) {
                    if(mCallback != null){
                        mCallback.onNegative(dialog);
                    }
                }
            };
            super.callback(MaterialCallback);
            return this;
        }
    }


}
