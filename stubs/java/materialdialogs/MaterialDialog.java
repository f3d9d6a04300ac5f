// Stand-in for material-dialogs 0.6 as the app imports it (package materialdialogs): a Dialog
// built in code from its Builder: a title, a message, an optional single-choice list and up to
// three text buttons (neutral, negative, positive). A button calls the ButtonCallback and closes
// the dialog; picking a list item calls the ListCallback and closes it.
package materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class MaterialDialog extends Dialog {
    /** Button hooks; each is a no-op unless overridden. */
    public static abstract class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }

        public void onNeutral(MaterialDialog dialog) {
        }
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    private final Builder mBuilder;
    private final TextView mTitle;
    private final TextView mContent;
    private final Button mPositive;
    private final Button mNegative;
    private final Button mNeutral;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        mBuilder = builder;
        Context context = builder.context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (24 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(0, pad, 0, (int) (8 * density));

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setTextColor(builder.titleColor);
        mTitle.setPadding(pad, 0, pad, (int) (12 * density));
        setTitleText(builder.title);
        root.addView(mTitle);

        mContent = new TextView(context);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mContent.setTextColor(builder.contentColor);
        mContent.setPadding(pad, 0, pad, (int) (12 * density));
        setContent(builder.content);
        root.addView(mContent);

        if (builder.items != null) {
            ListView list = new ListView(context);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, builder.items));
            if (builder.selectedIndex >= 0 && builder.selectedIndex < builder.items.length) {
                list.setItemChecked(builder.selectedIndex, true);
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mBuilder.listCallback != null) {
                        mBuilder.listCallback.onSelection(MaterialDialog.this, view, position, mBuilder.items[position]);
                    }
                    dismiss();
                }
            });
            root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        buttons.setPadding((int) (8 * density), 0, (int) (8 * density), 0);
        mNeutral = button(context, builder.neutralText, builder.neutralColor, DialogAction.NEUTRAL);
        mNegative = button(context, builder.negativeText, builder.negativeColor, DialogAction.NEGATIVE);
        mPositive = button(context, builder.positiveText, builder.positiveColor, DialogAction.POSITIVE);
        buttons.addView(mNeutral);
        View space = new View(context);
        buttons.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        buttons.addView(mNegative);
        buttons.addView(mPositive);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setCancelable(builder.cancelable);
        if (builder.cancelListener != null) {
            setOnCancelListener(builder.cancelListener);
        }
    }

    private Button button(Context context, CharSequence text, int color, final DialogAction action) {
        Button button = new Button(context, null, android.R.attr.borderlessButtonStyle);
        button.setTextColor(color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonCallback callback = mBuilder.callback;
                if (callback != null) {
                    switch (action) {
                        case POSITIVE:
                            callback.onPositive(MaterialDialog.this);
                            break;
                        case NEGATIVE:
                            callback.onNegative(MaterialDialog.this);
                            break;
                        default:
                            callback.onNeutral(MaterialDialog.this);
                            break;
                    }
                }
                dismiss();
            }
        });
        setButtonText(button, text);
        return button;
    }

    private static void setButtonText(Button button, CharSequence text) {
        button.setText(text);
        button.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    private void setTitleText(CharSequence title) {
        mTitle.setText(title);
        mTitle.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        setTitleText(title);
    }

    public void setContent(CharSequence content) {
        mContent.setText(content);
        mContent.setVisibility(content == null || content.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setActionButton(DialogAction which, CharSequence title) {
        switch (which) {
            case POSITIVE:
                setButtonText(mPositive, title);
                break;
            case NEGATIVE:
                setButtonText(mNegative, title);
                break;
            default:
                setButtonText(mNeutral, title);
                break;
        }
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected int titleColor = 0xDE000000;
        protected CharSequence content;
        protected int contentColor = 0x8A000000;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected CharSequence neutralText;
        /**
         * These colours are fixed in this stub; the library takes its default button colour from
         * the theme's accent colour.
         */
        protected int positiveColor = 0xFF009688;
        protected int negativeColor = 0xFF009688;
        protected int neutralColor = 0xFF009688;
        protected CharSequence[] items;
        protected int selectedIndex = -1;
        protected ListCallback listCallback;
        protected ButtonCallback callback;
        protected boolean cancelable = true;
        protected DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        private int color(int colorRes) {
            return context.getResources().getColor(colorRes);
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder titleColorRes(int colorRes) {
            return titleColor(color(colorRes));
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder contentColorRes(int colorRes) {
            this.contentColor = color(colorRes);
            return this;
        }

        public Builder items(CharSequence[] items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallback callback) {
            this.selectedIndex = selectedIndex;
            this.listCallback = callback;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            return positiveText(context.getText(positiveRes));
        }

        public Builder positiveText(CharSequence message) {
            this.positiveText = message;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            return negativeText(context.getText(negativeRes));
        }

        public Builder negativeText(CharSequence message) {
            this.negativeText = message;
            return this;
        }

        public Builder neutralText(int neutralRes) {
            return neutralText(context.getText(neutralRes));
        }

        public Builder neutralText(CharSequence message) {
            this.neutralText = message;
            return this;
        }

        public Builder positiveColorRes(int colorRes) {
            this.positiveColor = color(colorRes);
            return this;
        }

        public Builder negativeColorRes(int colorRes) {
            this.negativeColor = color(colorRes);
            return this;
        }

        public Builder neutralColorRes(int colorRes) {
            this.neutralColor = color(colorRes);
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder cancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
