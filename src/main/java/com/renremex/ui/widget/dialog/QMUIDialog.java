/*
 * Builds centred dialogs in code in two layers. The generic builder's create makes a rounded white
 * column with an optional title, lets the subclass add its content through onCreateContent, adds a
 * right-aligned row of action buttons, and sets the window to 85% of the screen width. Subclasses
 * add a message, a check box, a text field, an inflated layout or tappable rows. The menu builders
 * pass each row tap through onItemClick before the row's own listener, so the choice builders
 * update their state and marks first. Builders that own a view keep it across create calls and
 * detach it from the previous dialog before reusing it.
 */
package com.renremex.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renremex.ui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A centred dialog with a title, a content part made by its builder, and a row of actions.
 */
public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the content's rounded corners show.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Common part of every builder: title and actions; the subclass adds its content.
     */
    public static abstract class QMUIDialogBuilder<T extends QMUIDialogBuilder<T>> {

        protected final Context mContext;
        /**
         * Set on each create to the dialog just built.
         */
        protected QMUIDialog mDialog;
        protected CharSequence mTitle;
        protected final List<QMUIDialogAction> mActions = new ArrayList<>();

        public QMUIDialogBuilder(Context context) {
            this.mContext = context;
        }

        /**
         * Returns this typed as the concrete builder, so chained setters keep the subclass's type.
         */
        @SuppressWarnings("unchecked")
        protected T self() {
            return (T) this;
        }

        public T setTitle(CharSequence title) {
            this.mTitle = title;
            return self();
        }

        public T setTitle(int titleRes) {
            return setTitle(mContext.getText(titleRes));
        }

        public T addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
            // Actions added without a prop are positive and therefore drawn blue.
            return addAction(0, text, QMUIDialogAction.ACTION_PROP_POSITIVE, listener);
        }

        public T addAction(int textRes, QMUIDialogAction.ActionListener listener) {
            return addAction(0, mContext.getText(textRes), QMUIDialogAction.ACTION_PROP_POSITIVE, listener);
        }

        public T addAction(int iconRes, CharSequence text, QMUIDialogAction.ActionListener listener) {
            return addAction(iconRes, text, QMUIDialogAction.ACTION_PROP_POSITIVE, listener);
        }

        public T addAction(int iconRes, int textRes, int prop, QMUIDialogAction.ActionListener listener) {
            return addAction(iconRes, mContext.getText(textRes), prop, listener);
        }

        /**
         * Actions keep the order in which they were added, which is their left-to-right order and
         * the index their listener receives.
         */
        public T addAction(int iconRes, CharSequence text, int prop, QMUIDialogAction.ActionListener listener) {
            mActions.add(new QMUIDialogAction(iconRes, text, prop, listener));
            return self();
        }

        /**
         * Builds the dialog without showing it; its content views can be looked up at once.
         */
        public QMUIDialog create() {
            final QMUIDialog dialog = new QMUIDialog(mContext);
            mDialog = dialog;
            int pad = QMUIDisplayHelper.dp2px(mContext, 20);

            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackground(QMUIDisplayHelper.roundRect(mContext, Color.WHITE, 6));
            root.setMinimumWidth(QMUIDisplayHelper.dp2px(mContext, 280));

            // A null or empty title adds no title view; createMessageView's top padding uses the
            // same test.
            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setTextColor(Color.BLACK);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                title.setPadding(pad, pad, pad, 0);
                root.addView(title);
            }

            // The content goes between the title and the actions, added by the subclass straight
            // into root.
            onCreateContent(dialog, root);

            if (!mActions.isEmpty()) {
                LinearLayout actionBar = new LinearLayout(mContext);
                actionBar.setOrientation(LinearLayout.HORIZONTAL);
                actionBar.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                int small = QMUIDisplayHelper.dp2px(mContext, 8);
                actionBar.setPadding(small, small, small, small);
                for (int i = 0; i < mActions.size(); i++) {
                    final QMUIDialogAction action = mActions.get(i);
                    final int index = i;
                    TextView button = new TextView(mContext);
                    button.setText(action.getText());
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    // Negative actions are red and every other prop is blue.
                    button.setTextColor(action.getActionProp() == QMUIDialogAction.ACTION_PROP_NEGATIVE
                            ? QMUIDisplayHelper.COLOR_RED : QMUIDisplayHelper.COLOR_BLUE);
                    if (action.getIconRes() != 0) {
                        button.setCompoundDrawablesWithIntrinsicBounds(action.getIconRes(), 0, 0, 0);
                    }
                    button.setGravity(Gravity.CENTER);
                    button.setPadding(small * 2, small, small * 2, small);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the dialog and the button's index to the action.
                            action.onClick(dialog, index);
                        }
                    });
                    actionBar.addView(button);
                }
                root.addView(actionBar);
            }

            dialog.setContentView(root, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // 85% of the screen width in pixels: 1080 px gives 918 px. Multiplying before
                // dividing keeps the integer division from truncating the percentage to zero.
                lp.width = mContext.getResources().getDisplayMetrics().widthPixels * 85 / 100;
                window.setAttributes(lp);
            }
            return dialog;
        }

        /**
         * Each call builds a new dialog.
         */
        public QMUIDialog show() {
            QMUIDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Adds this builder's content below the title.
         */
        protected abstract void onCreateContent(QMUIDialog dialog, LinearLayout parent);

        /**
         * A view kept by the builder leaves the dialog it was in before it joins a new one.
         */
        protected static void detach(View view) {
            // A view can have only one parent, so adding a kept view to a second dialog without
            // this would throw.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        protected TextView createMessageView(CharSequence message) {
            int pad = QMUIDisplayHelper.dp2px(mContext, 20);
            TextView view = new TextView(mContext);
            view.setText(message);
            view.setTextColor(QMUIDisplayHelper.COLOR_TEXT);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            view.setLineSpacing(0, 1.2f);
            // Full top padding with no title above, half with a title, whose bottom padding is 0:
            // 20 dp becomes 10 dp.
            view.setPadding(pad, TextUtils.isEmpty(mTitle) ? pad : pad / 2, pad, pad / 2);
            return view;
        }
    }

    /**
     * A dialog with a message.
     */
    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {

        private CharSequence mMessage;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.mMessage = message;
            return this;
        }

        public MessageDialogBuilder setMessage(int messageRes) {
            return setMessage(mContext.getText(messageRes));
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            // An empty message adds nothing, leaving only the title and the actions.
            if (!TextUtils.isEmpty(mMessage)) {
                ScrollView scrollView = new ScrollView(mContext);
                scrollView.addView(createMessageView(mMessage));
                parent.addView(scrollView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * A message with a check box under it; {@link #isChecked()} tells what the user left it at.
     */
    public static class CheckBoxMessageDialogBuilder extends QMUIDialogBuilder<CheckBoxMessageDialogBuilder> {

        private CharSequence mMessage;
        /**
         * Made once per builder, so its checked state carries across create calls and stays
         * readable after the dialog closes.
         */
        private final CheckBox mCheckBox;

        public CheckBoxMessageDialogBuilder(Context context) {
            super(context);
            mCheckBox = new CheckBox(context);
        }

        public CheckBoxMessageDialogBuilder setMessage(CharSequence message) {
            this.mMessage = message;
            return this;
        }

        public CheckBoxMessageDialogBuilder setChecked(boolean checked) {
            mCheckBox.setChecked(checked);
            return this;
        }

        public boolean isChecked() {
            return mCheckBox.isChecked();
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            int pad = QMUIDisplayHelper.dp2px(mContext, 20);
            mCheckBox.setText(mMessage);
            mCheckBox.setTextColor(QMUIDisplayHelper.COLOR_TEXT);
            // Keeps the check box's own left padding and sets the other three sides.
            mCheckBox.setPadding(mCheckBox.getPaddingLeft(), pad / 2, pad, pad / 2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = pad;
            // The same check box sat in the previous dialog if create has run before.
            detach(mCheckBox);
            parent.addView(mCheckBox, lp);
        }
    }

    /**
     * A dialog with one text field; {@link #getEditText()} holds what was typed.
     */
    public static class EditTextDialogBuilder extends QMUIDialogBuilder<EditTextDialogBuilder> {

        /**
         * Made once per builder, so the typed text stays readable through getEditText after the
         * dialog closes.
         */
        private final EditText mEditText;

        public EditTextDialogBuilder(Context context) {
            super(context);
            mEditText = new EditText(context);
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            mEditText.setSingleLine(true);
        }

        public EditTextDialogBuilder setPlaceholder(CharSequence placeholder) {
            mEditText.setHint(placeholder);
            return this;
        }

        public EditTextDialogBuilder setPlaceholder(int placeholderRes) {
            return setPlaceholder(mContext.getText(placeholderRes));
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            mEditText.setInputType(inputType);
            return this;
        }

        public EditText getEditText() {
            return mEditText;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            int pad = QMUIDisplayHelper.dp2px(mContext, 20);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(pad, pad / 2, pad, 0);
            // Same reuse across create calls as the check box.
            detach(mEditText);
            parent.addView(mEditText, lp);
        }
    }

    /**
     * A dialog made of rows; a tap on a row calls the row's listener with the row's index.
     */
    public static abstract class MenuBaseDialogBuilder<T extends MenuBaseDialogBuilder<T>> extends QMUIDialogBuilder<T> {

        /**
         * Parallel lists: an item's text and its listener share one index, and mItemViews holds
         * the rows from the latest create in the same order.
         */
        protected final List<CharSequence> mItems = new ArrayList<>();
        protected final List<DialogInterface.OnClickListener> mListeners = new ArrayList<>();
        protected final List<TextView> mItemViews = new ArrayList<>();

        public MenuBaseDialogBuilder(Context context) {
            super(context);
        }

        /**
         * A null listener is allowed, and the row still goes through onItemClick.
         */
        public T addItem(CharSequence item, DialogInterface.OnClickListener listener) {
            mItems.add(item);
            mListeners.add(listener);
            return self();
        }

        public T addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            for (CharSequence item : items) {
                addItem(item, listener);
            }
            return self();
        }

        @Override
        protected void onCreateContent(final QMUIDialog dialog, LinearLayout parent) {
            int pad = QMUIDisplayHelper.dp2px(mContext, 20);
            LinearLayout list = new LinearLayout(mContext);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setPadding(0, pad / 2, 0, pad / 2);
            // Rows from an earlier create are dropped so indexes match the rows being built now.
            mItemViews.clear();
            for (int i = 0; i < mItems.size(); i++) {
                final int index = i;
                TextView row = new TextView(mContext);
                row.setText(mItems.get(i));
                row.setTextColor(QMUIDisplayHelper.COLOR_TEXT);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setMinHeight(QMUIDisplayHelper.dp2px(mContext, 48));
                row.setPadding(pad, 0, pad, 0);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs first, so a choice builder has updated its state and marks before
                        // the row's listener reads them.
                        onItemClick(index);
                        DialogInterface.OnClickListener listener = mListeners.get(index);
                        if (listener != null) {
                            listener.onClick(dialog, index);
                        }
                    }
                });
                mItemViews.add(row);
                list.addView(row);
            }
            ScrollView scrollView = new ScrollView(mContext);
            scrollView.addView(list);
            parent.addView(scrollView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Applies the initial checked state once the rows exist.
            refreshMarks();
        }

        /**
         * Called before the row's listener, so the listener sees the new checked state.
         */
        protected void onItemClick(int index) {
        }

        /**
         * The base builder marks nothing; the choice builders mark rows from their state.
         */
        protected void refreshMarks() {
        }

        /**
         * A checked row is drawn selected, in blue, with a tick at its right end.
         */
        protected void mark(int index, boolean checked) {
            // The index must fall within the rows from the latest create.
            TextView row = mItemViews.get(index);
            row.setSelected(checked);
            row.setTextColor(checked ? QMUIDisplayHelper.COLOR_BLUE : QMUIDisplayHelper.COLOR_TEXT);
            row.setCompoundDrawablesWithIntrinsicBounds(0, 0, checked ? android.R.drawable.checkbox_on_background : 0, 0);
        }
    }

    /**
     * Plain menu: a tap only calls the row's listener, and no row is marked.
     */
    public static class MenuDialogBuilder extends MenuBaseDialogBuilder<MenuDialogBuilder> {
        public MenuDialogBuilder(Context context) {
            super(context);
        }
    }

    /**
     * A single-choice list: the checked row is marked.
     */
    public static class CheckableDialogBuilder extends MenuBaseDialogBuilder<CheckableDialogBuilder> {

        /**
         * -1 means no row is checked; an index outside the rows marks nothing.
         */
        private int mCheckedIndex = -1;

        public CheckableDialogBuilder(Context context) {
            super(context);
        }

        public CheckableDialogBuilder setCheckedIndex(int checkedIndex) {
            this.mCheckedIndex = checkedIndex;
            return this;
        }

        public int getCheckedIndex() {
            return mCheckedIndex;
        }

        @Override
        protected void onItemClick(int index) {
            // A tap always checks the tapped row, even one already checked; this builder never
            // unchecks a row by tap.
            mCheckedIndex = index;
            refreshMarks();
        }

        @Override
        protected void refreshMarks() {
            for (int i = 0; i < mItemViews.size(); i++) {
                mark(i, i == mCheckedIndex);
            }
        }
    }

    /**
     * A multiple-choice list: a tap toggles the row.
     */
    public static class MultiCheckableDialogBuilder extends MenuBaseDialogBuilder<MultiCheckableDialogBuilder> {

        private final List<Integer> mChecked = new ArrayList<>();

        public MultiCheckableDialogBuilder(Context context) {
            super(context);
        }

        /**
         * Replaces the checked set, keeping each index once; null clears it.
         */
        public MultiCheckableDialogBuilder setCheckedItems(int[] checkedItems) {
            mChecked.clear();
            if (checkedItems != null) {
                for (int index : checkedItems) {
                    if (!mChecked.contains(index)) {
                        mChecked.add(index);
                    }
                }
            }
            return this;
        }

        /**
         * The checked rows in row order.
         */
        public int[] getCheckedItemIndexes() {
            List<Integer> indexes = new ArrayList<>();
            // Walks rows in order, so indexes beyond the row count are left out: checked {5, 1}
            // with 3 rows gives [1].
            for (int i = 0; i < mItems.size(); i++) {
                if (mChecked.contains(i)) {
                    indexes.add(i);
                }
            }
            int[] result = new int[indexes.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = indexes.get(i);
            }
            return result;
        }

        @Override
        protected void onItemClick(int index) {
            // The boxed Integer makes remove match by value rather than by position; an index
            // found is removed, otherwise added, which toggles the row.
            if (!mChecked.remove(Integer.valueOf(index))) {
                mChecked.add(index);
            }
            refreshMarks();
        }

        @Override
        protected void refreshMarks() {
            for (int i = 0; i < mItemViews.size(); i++) {
                mark(i, mChecked.contains(i));
            }
        }
    }

    /**
     * A dialog whose content is a layout of the app.
     */
    public static class CustomDialogBuilder extends QMUIDialogBuilder<CustomDialogBuilder> {

        /**
         * 0 until setLayout is called.
         */
        private int mLayoutId;

        public CustomDialogBuilder(Context context) {
            super(context);
        }

        public CustomDialogBuilder setLayout(int layoutId) {
            this.mLayoutId = layoutId;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, LinearLayout parent) {
            // Inflating against the parent without attaching gives the layout's root params of the
            // parent's type, and it is then added below the title.
            parent.addView(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        }
    }
}
