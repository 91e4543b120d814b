/*
 * Builds the app's dialogs, pickers and toasts, leaving the showing to the caller unless a show
 * method is used. A handful of body methods assemble each kind: messageDialog, confirmDialog,
 * createConfirmDialog, getChoiceDialog, createListDialog, createProgressDialog, the time pickers
 * and the item sheets. Most other public names only resolve string resources and delegate to one
 * of these bodies. OK and cancel buttons use the shared base_dialog_ok and base_dialog_cancel
 * texts, and a null listener leaves a button that only closes the dialog.
 */
package com.zaltator.medicalcloud.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.general.SimplePopMenu;
import com.zaltator.medicalcloud.callback.SeekBarCallback;
import com.zaltator.medicalcloud.listener.ActionSheetListener;
import com.zaltator.medicalcloud.listener.OnPopupItemClickListener;
import com.zaltator.medicalcloud.ui.dialog.InputDialog;

import java.util.Calendar;

/**
 * The app's dialogs. Most helpers return a {@link Builder} (an AlertDialog builder) that the
 * caller may still change and then shows; progress helpers return a ProgressDialog, item menus an
 * {@link ItemSheet}. Callers use many names for the same dialog: each kind has one body, the
 * other names delegate to it.
 */
public class DialogUtils {

    /**
     * AlertDialog builder whose setters keep this type, with the extra names callers use.
     */
    public static class Builder extends AlertDialog.Builder {

        /**
         * Takes the dialog theme from the context, so the context's theme decides how the dialog
         * looks.
         */
        public Builder(Context context) {
            super(context);
        }

        /**
         * Each override calls the base setter and returns this as Builder, so a chain such as
         * setMessage(...).setPositiveButton(...) keeps access to cancelable, showDialog and the
         * other extra names; without the override, the chain would fall back to
         * AlertDialog.Builder.
         */
        @Override
        public Builder setTitle(int titleId) {
            super.setTitle(titleId);
            return this;
        }

        @Override
        public Builder setTitle(CharSequence title) {
            super.setTitle(title);
            return this;
        }

        @Override
        public Builder setMessage(int messageId) {
            super.setMessage(messageId);
            return this;
        }

        @Override
        public Builder setMessage(CharSequence message) {
            super.setMessage(message);
            return this;
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        /**
         * Only the resource-id forms of the button setters are narrowed; calling the CharSequence
         * form returns the base AlertDialog.Builder type.
         */
        @Override
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(textId, listener);
            return this;
        }

        @Override
        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(textId, listener);
            return this;
        }

        /**
         * The listener's which is the index into items; a plain list needs no OK button, because
         * AlertDialog closes it on a tap.
         */
        @Override
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            super.setItems(items, listener);
            return this;
        }

        @Override
        public Builder setView(View view) {
            super.setView(view);
            return this;
        }

        /**
         * setTitleRes, title and the two setDialogTitle forms are other names for setTitle; the
         * CharSequence form keeps the text as given.
         */
        public Builder setTitleRes(int titleId) {
            return setTitle(titleId);
        }

        public Builder title(int titleId) {
            return setTitle(titleId);
        }

        public Builder setDialogTitle(int titleId) {
            return setTitle(titleId);
        }

        public Builder setDialogTitle(CharSequence title) {
            return setTitle(title);
        }

        /**
         * setDialogCancelable and cancelable both end in setCancelable; false keeps the dialog
         * open on a back press and on outside taps.
         */
        public Builder setDialogCancelable(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public Builder cancelable(boolean cancelable) {
            return setCancelable(cancelable);
        }

        /**
         * show() creates a new dialog from the builder and displays it, so calling showDialog
         * twice opens two dialogs.
         */
        public AlertDialog showDialog() {
            return show();
        }
    }

    /**
     * A list of choices; a tap hands the choice to the listener and closes the list.
     */
    public static class ItemSheet {
        /**
         * A builder is kept rather than a built dialog, so each show call makes a fresh dialog
         * from the same items and listener.
         */
        private final Builder builder;

        ItemSheet(Context context, CharSequence[] items, final ItemListener listener) {
            builder = new Builder(context);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dismissing first closes the list before the listener runs, so a listener
                    // that opens another dialog does not leave this one underneath.
                    dialog.dismiss();
                    if (listener != null) {
                        // which is the tapped position, 0 for the first item.
                        listener.onItem(which);
                    }
                }
            });
        }

        public AlertDialog show() {
            return builder.show();
        }

        /** Shows the list for a view (the menu button that opened it). */
        public AlertDialog show(View anchor) {
            return show();
        }

        /**
         * showMenu, showPopup and showSheet are other names for show() and behave the same way,
         * building a fresh dialog each time.
         */
        public AlertDialog showMenu() {
            return show();
        }

        public AlertDialog showPopup() {
            return show();
        }

        public AlertDialog showSheet() {
            return show();
        }
    }

    /**
     * This is the common target for the listener types that callers pass; each factory below wraps
     * its listener in one of these.
     */
    interface ItemListener {
        void onItem(int which);
    }

    // ================================================================ bodies

    public static Builder newBuilder(Context context) {
        // Every body starts from here, so a change to the builder type reaches all the dialogs.
        return new Builder(context);
    }

    /** A message with an OK button (the listener may be null). */
    public static Builder messageDialog(Context context, CharSequence message, DialogInterface.OnClickListener ok) {
        // A null ok still gives a working button, since AlertDialog buttons close the dialog after
        // their listener, if any, has run.
        return newBuilder(context).setMessage(message).setPositiveButton(R.string.base_dialog_ok, ok);
    }

    /** A question with OK and cancel (either listener may be null). */
    public static Builder confirmDialog(Context context, CharSequence message, DialogInterface.OnClickListener ok,
                                        DialogInterface.OnClickListener cancel) {
        // Positive is OK and negative is cancel; with a null cancel, the cancel button only closes
        // the dialog.
        return newBuilder(context).setMessage(message)
                .setPositiveButton(R.string.base_dialog_ok, ok)
                .setNegativeButton(R.string.base_dialog_cancel, cancel);
    }

    /**
     * A question with a title: titleRes wins when not 0, else title is used (when not empty).
     */
    public static Builder createConfirmDialog(Context context, int titleRes, CharSequence title, CharSequence message,
                                              boolean cancelable, DialogInterface.OnClickListener ok,
                                              DialogInterface.OnClickListener cancel) {
        // setCancelable(false) also stops outside taps from closing the dialog. For titleRes
        // R.string.a and title "Notice", the resource wins; titleRes 0 with an empty title leaves
        // no title row.
        Builder builder = confirmDialog(context, message, ok, cancel).setCancelable(cancelable);
        setTitle(builder, titleRes, title);
        return builder;
    }

    /** A question with two chosen buttons. */
    public static Builder getChoiceDialog(Context context, int titleRes, CharSequence title, CharSequence message,
                                          boolean cancelable, int positiveRes, DialogInterface.OnClickListener positive,
                                          int negativeRes, DialogInterface.OnClickListener negative) {
        // The button texts come from positiveRes and negativeRes, which must be valid string ids;
        // the title follows the same precedence as in createConfirmDialog.
        Builder builder = newBuilder(context).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(positiveRes, positive)
                .setNegativeButton(negativeRes, negative);
        setTitle(builder, titleRes, title);
        return builder;
    }

    /** A list of texts; the listener gets the position. */
    public static Builder createListDialog(Context context, CharSequence title, CharSequence[] items,
                                           DialogInterface.OnClickListener listener) {
        Builder builder = newBuilder(context).setItems(items, listener);
        // A null or empty title adds no title row, so the list starts at the top of the dialog.
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        return builder;
    }

    /** A wait dialog (not shown yet). */
    public static ProgressDialog createProgressDialog(Context context, CharSequence message, boolean cancelable) {
        // Each call makes a fresh ProgressDialog in its default spinner style, with no progress
        // number.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // This is set after setCancelable: with cancelable true the back key cancels, but a tap
        // outside never does.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** A time picker: date only, or date and time. */
    public static TimePickerView createTimePicker(Context context, OnTimeSelectListener listener, boolean withTime) {
        // The six flags are year, month, day, hours, minutes and seconds, in the picker library's
        // order; withTime false shows only the date, while true adds hours and minutes but never
        // seconds.
        return new TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, true, withTime, withTime, false})
                .setSubmitText(context.getString(R.string.base_dialog_ok))
                .setCancelText(context.getString(R.string.base_dialog_cancel))
                .build();
    }

    /** A picker of a time of day (hours, minutes, seconds) starting at the given time. */
    public static TimePickerView createTimePicker(Context context, Calendar start, OnTimeSelectListener listener) {
        // Only hours, minutes and seconds are shown; start sets the values the wheels open at.
        return new TimePickerBuilder(context, listener)
                .setType(new boolean[]{false, false, false, true, true, true})
                .setDate(start)
                .setSubmitText(context.getString(R.string.base_dialog_ok))
                .setCancelText(context.getString(R.string.base_dialog_cancel))
                .build();
    }

    /** A list of choices handed to an OnPopupItemClickListener by position. */
    public static ItemSheet createPopupMenu(Context context, String[] items, int requestCode,
                                            final OnPopupItemClickListener listener) {
        // Wraps the OnPopupItemClickListener so that a tap reaches it with the position; with a
        // null listener, a tap only closes the list.
        return new ItemSheet(context, items, new ItemListener() {
            @Override
            public void onItem(int which) {
                if (listener != null) {
                    listener.onItemClick(which);
                }
            }
        });
    }

    /** A list of choices handed to an ActionSheetListener by position. */
    public static ItemSheet createActionSheet(Context context, String[] items, int requestCode,
                                              final ActionSheetListener listener) {
        return new ItemSheet(context, items, new ItemListener() {
            @Override
            public void onItem(int which) {
                if (listener != null) {
                    // This is the same bridge as in createPopupMenu, ending in
                    // ActionSheetListener.onItemClick with the position.
                    listener.onItemClick(which);
                }
            }
        });
    }

    private static void setTitle(Builder builder, int titleRes, CharSequence title) {
        // A non-zero titleRes is used even when a title is also given; otherwise a non-empty title
        // is used, and with neither, no title is set.
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        } else if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
    }

    private static String text(Context context, int resId) {
        // resId must name a string resource; an unknown id makes getString throw.
        return context.getString(resId);
    }

    // ================================================================ builders and messages

    public static Builder createBuilder(Context context) {
        // createBuilder, getDialogBuilder and createProgressBuilder all return a plain empty
        // Builder; createProgressBuilder adds no progress view.
        return newBuilder(context);
    }

    public static Builder getDialogBuilder(Context context) {
        return newBuilder(context);
    }

    public static Builder createProgressBuilder(Context context) {
        return newBuilder(context);
    }

    public static Builder messageBuilder(Context context, String message) {
        // messageBuilder through tip all give the same message dialog, whose OK button only closes
        // it.
        return messageDialog(context, message, null);
    }

    public static Builder getMessageDialog(Context context, String message) {
        return messageDialog(context, message, null);
    }

    public static Builder createMessageDialog(Context context, String message) {
        return messageDialog(context, message, null);
    }

    public static Builder createMessageTip(Context context, String message) {
        return messageDialog(context, message, null);
    }

    public static Builder createTip(Context context, String message) {
        return messageDialog(context, message, null);
    }

    public static Builder buildTip(Context context, String message) {
        return messageDialog(context, message, null);
    }

    public static Builder tip(Context context, String message) {
        return messageDialog(context, message, null);
    }

    public static Builder getMessageDialog(Context context, String message, DialogInterface.OnClickListener ok) {
        // These names pass ok through, so tapping OK runs it and then closes the dialog.
        return messageDialog(context, message, ok);
    }

    public static Builder createMessageDialog(Context context, String message, DialogInterface.OnClickListener ok) {
        return messageDialog(context, message, ok);
    }

    public static Builder createMessageBuilder(Context context, String message, DialogInterface.OnClickListener ok) {
        return messageDialog(context, message, ok);
    }

    public static Builder noticeBuilder(Context context, String message, DialogInterface.OnClickListener ok) {
        return messageDialog(context, message, ok);
    }

    public static Builder getSingleButtonDialog(Context context, String message, DialogInterface.OnClickListener ok) {
        return messageDialog(context, message, ok);
    }

    public static Builder getTipDialog(Context context, String message, DialogInterface.OnClickListener ok) {
        return messageDialog(context, message, ok);
    }

    public static Builder createAlertDialog(Context context, String message, DialogInterface.OnClickListener ok) {
        return messageDialog(context, message, ok);
    }

    public static Builder createAlertBuilder(Context context, String message, DialogInterface.OnClickListener ok) {
        return messageDialog(context, message, ok);
    }

    public static Builder buildTextDialog(Context context, String message, DialogInterface.OnClickListener ok) {
        return messageDialog(context, message, ok);
    }

    public static Builder buildResDialog(Context context, int messageRes, DialogInterface.OnClickListener ok) {
        // The message resource is resolved here, so the dialog holds the text for the context's
        // current configuration.
        return messageDialog(context, text(context, messageRes), ok);
    }

    /** An upload failed: the message with a retry button. */
    public static Builder alert(Context context, String message, DialogInterface.OnClickListener retry) {
        // The positive button is retry and runs the given listener, while cancel only closes; both
        // buttons close the dialog after their click.
        return newBuilder(context).setMessage(message)
                .setPositiveButton(R.string.base_dialog_retry, retry)
                .setNegativeButton(R.string.base_dialog_cancel, null);
    }

    /** The builder of a question that a caller completes (title, buttons). */
    public static Builder createConfirmBuilder(Context context, int messageRes) {
        // No buttons are set; unless the caller adds some, the dialog can only be closed by a back
        // press or an outside tap.
        return newBuilder(context).setMessage(messageRes);
    }

    /** A message with an OK button, both from resources. */
    public static Builder builder(Context context, int titleRes, int messageRes, DialogInterface.OnClickListener ok) {
        // The title is set after the message and button; AlertDialog.Builder keeps each part
        // separately, so this order has no effect.
        return messageDialog(context, text(context, messageRes), ok).setTitle(titleRes);
    }

    // ================================================================ questions

    public static Builder createConfirmDialog(Context context, String message, DialogInterface.OnClickListener ok) {
        // createConfirmDialog and buildConfirmDialog with one listener give the OK/cancel
        // question, whose cancel button only closes the dialog.
        return confirmDialog(context, message, ok, null);
    }

    public static Builder buildConfirmDialog(Context context, String message, DialogInterface.OnClickListener ok) {
        return confirmDialog(context, message, ok, null);
    }

    public static Builder createConfirmDialog(Context context, String message, DialogInterface.OnClickListener ok,
                                              DialogInterface.OnClickListener cancel) {
        return confirmDialog(context, message, ok, cancel);
    }

    public static Builder showConfirm(Context context, String message, DialogInterface.OnClickListener ok,
                                      DialogInterface.OnClickListener cancel) {
        return confirmDialog(context, message, ok, cancel);
    }

    public static Builder createDialog(Context context, String message, DialogInterface.OnClickListener ok) {
        // Despite its general name, this form is the OK/cancel question, not a message dialog.
        return confirmDialog(context, message, ok, null);
    }

    public static Builder createConfirmDialog(Context context, int messageRes, DialogInterface.OnClickListener ok,
                                              DialogInterface.OnClickListener cancel) {
        // Questions with a resource message resolve the text here; the createDialog,
        // getConfirmDialog, getConfirmCancelDialog, confirmRes and showConfirmDialog overloads
        // that take messageRes all end in this method.
        return confirmDialog(context, text(context, messageRes), ok, cancel);
    }

    public static Builder createDialog(Context context, int messageRes, DialogInterface.OnClickListener ok,
                                       DialogInterface.OnClickListener cancel) {
        return createConfirmDialog(context, messageRes, ok, cancel);
    }

    public static Builder getConfirmDialog(Context context, int messageRes, DialogInterface.OnClickListener ok) {
        return createConfirmDialog(context, messageRes, ok, null);
    }

    public static Builder getConfirmDialog(Context context, String message, DialogInterface.OnClickListener ok,
                                           DialogInterface.OnClickListener cancel) {
        return confirmDialog(context, message, ok, cancel);
    }

    public static Builder getConfirmDialog(Context context, int messageRes, DialogInterface.OnClickListener ok,
                                           DialogInterface.OnClickListener cancel) {
        return createConfirmDialog(context, messageRes, ok, cancel);
    }

    public static Builder getConfirmCancelDialog(Context context, int messageRes, DialogInterface.OnClickListener ok,
                                                 DialogInterface.OnClickListener cancel) {
        return createConfirmDialog(context, messageRes, ok, cancel);
    }

    public static Builder confirmRes(Context context, int messageRes, DialogInterface.OnClickListener ok,
                                     DialogInterface.OnClickListener cancel) {
        return createConfirmDialog(context, messageRes, ok, cancel);
    }

    public static Builder showConfirmDialog(Context context, int messageRes, DialogInterface.OnClickListener ok) {
        // showConfirmDialog only builds the dialog; the caller still has to show the result.
        return createConfirmDialog(context, messageRes, ok, null);
    }

    public static Builder showConfirmDialog(Context context, int messageRes, DialogInterface.OnClickListener ok,
                                            DialogInterface.OnClickListener cancel) {
        return createConfirmDialog(context, messageRes, ok, cancel);
    }

    public static Builder createDialog(Context context, int titleRes, CharSequence title, CharSequence message,
                                       boolean cancelable, DialogInterface.OnClickListener ok,
                                       DialogInterface.OnClickListener cancel) {
        // The seven-argument names createDialog, confirm, confirmBuilder, getConfirmDialog,
        // getTitledConfirmDialog, getMessageDialog and showConfirmDialog all reach
        // createConfirmDialog. They share its title precedence and cancelable flag, and each has a
        // cancel button, getMessageDialog included.
        return createConfirmDialog(context, titleRes, title, message, cancelable, ok, cancel);
    }

    public static Builder confirm(Context context, int titleRes, CharSequence title, CharSequence message,
                                  boolean cancelable, DialogInterface.OnClickListener ok,
                                  DialogInterface.OnClickListener cancel) {
        return createConfirmDialog(context, titleRes, title, message, cancelable, ok, cancel);
    }

    public static Builder confirmBuilder(Context context, int titleRes, CharSequence title, CharSequence message,
                                         boolean cancelable, DialogInterface.OnClickListener ok,
                                         DialogInterface.OnClickListener cancel) {
        return createConfirmDialog(context, titleRes, title, message, cancelable, ok, cancel);
    }

    public static Builder getConfirmDialog(Context context, int titleRes, CharSequence title, CharSequence message,
                                           boolean cancelable, DialogInterface.OnClickListener ok,
                                           DialogInterface.OnClickListener cancel) {
        return createConfirmDialog(context, titleRes, title, message, cancelable, ok, cancel);
    }

    public static Builder getTitledConfirmDialog(Context context, int titleRes, CharSequence title, CharSequence message,
                                                 boolean cancelable, DialogInterface.OnClickListener ok,
                                                 DialogInterface.OnClickListener cancel) {
        return createConfirmDialog(context, titleRes, title, message, cancelable, ok, cancel);
    }

    public static Builder getMessageDialog(Context context, int titleRes, CharSequence title, CharSequence message,
                                           boolean cancelable, DialogInterface.OnClickListener ok,
                                           DialogInterface.OnClickListener cancel) {
        return createConfirmDialog(context, titleRes, title, message, cancelable, ok, cancel);
    }

    public static Builder showConfirmDialog(Context context, int titleRes, CharSequence title, CharSequence message,
                                            boolean cancelable, DialogInterface.OnClickListener ok,
                                            DialogInterface.OnClickListener cancel) {
        return createConfirmDialog(context, titleRes, title, message, cancelable, ok, cancel);
    }

    public static Builder getChoiceDialog(Context context, int titleRes, int messageRes, boolean cancelable,
                                          int positiveRes, DialogInterface.OnClickListener positive,
                                          int negativeRes, DialogInterface.OnClickListener negative) {
        // title is passed as null, so only titleRes can set a title and 0 means no title; the
        // message resource is resolved at once.
        return getChoiceDialog(context, titleRes, null, text(context, messageRes), cancelable, positiveRes, positive,
                negativeRes, negative);
    }

    public static Builder createDialog(Context context, int titleRes, CharSequence title, CharSequence message,
                                       boolean cancelable, int positiveRes, DialogInterface.OnClickListener positive,
                                       int negativeRes, DialogInterface.OnClickListener negative) {
        // This is the same as getChoiceDialog with texts; this createDialog overload is chosen
        // through its int button resources.
        return getChoiceDialog(context, titleRes, title, message, cancelable, positiveRes, positive, negativeRes, negative);
    }

    // ================================================================ lists

    public static Builder createListDialog(Context context, String[] items, DialogInterface.OnClickListener listener) {
        // The untitled list names pass a null title, which adds no title row.
        return createListDialog(context, null, items, listener);
    }

    public static Builder createItemsDialog(Context context, String[] items, DialogInterface.OnClickListener listener) {
        return createListDialog(context, null, items, listener);
    }

    public static Builder getSelectDialog(Context context, String[] items, DialogInterface.OnClickListener listener) {
        return createListDialog(context, null, items, listener);
    }

    public static Builder createListDialog(Context context, int titleRes, String[] items,
                                           DialogInterface.OnClickListener listener) {
        // titleRes is resolved straight away, so unlike in setTitle, a 0 here is not treated as no
        // title, and getString throws.
        return createListDialog(context, text(context, titleRes), items, listener);
    }

    public static Builder getSelectDialog(Context context, int titleRes, String[] items,
                                          DialogInterface.OnClickListener listener) {
        return createListDialog(context, titleRes, items, listener);
    }

    public static Builder selectDialog(Context context, String title, String[] items,
                                       DialogInterface.OnClickListener listener) {
        return createListDialog(context, title, items, listener);
    }

    public static ItemSheet getSelectDialog(Context context, String[] items, int requestCode,
                                            OnPopupItemClickListener listener) {
        // This shares its name with the getSelectDialog that returns a Builder; passing a
        // requestCode and an OnPopupItemClickListener picks this ItemSheet form.
        return createPopupMenu(context, items, requestCode, listener);
    }

    public static ItemSheet getPopupMenu(Context context, String[] items, int requestCode,
                                         OnPopupItemClickListener listener) {
        return createPopupMenu(context, items, requestCode, listener);
    }

    public static ItemSheet buildMenuDialog(Context context, String[] items, int requestCode,
                                            OnPopupItemClickListener listener) {
        return createPopupMenu(context, items, requestCode, listener);
    }

    /** Menu of SimplePopMenu entries; the listener gets the value of the chosen entry. */
    public static ItemSheet showPopMenu(Context context, final SimplePopMenu[] menus, int requestCode,
                                        final OnPopupItemClickListener listener) {
        // The names come from each entry's getMenuName, read as a string resource, in array order.
        String[] items = new String[menus.length];
        for (int i = 0; i < menus.length; i++) {
            items[i] = text(context, menus[i].getMenuName());
        }
        return new ItemSheet(context, items, new ItemListener() {
            @Override
            public void onItem(int which) {
                if (listener != null) {
                    // The listener gets the entry's value, not its position: for entries with
                    // values 5 and 9, tapping the second passes 9. menus is held by reference, so
                    // later changes to the array change what a tap reports.
                    listener.onItemClick(menus[which].getValue());
                }
            }
        });
    }

    public static ItemSheet getActionSheet(Context context, String[] items, int requestCode,
                                           ActionSheetListener listener) {
        return createActionSheet(context, items, requestCode, listener);
    }

    /** Action sheet of string resources. */
    public static ItemSheet showActionSheet(Context context, int[] itemRes, int requestCode,
                                            ActionSheetListener listener) {
        // Each id is resolved in order, so position i of the sheet is itemRes[i].
        String[] items = new String[itemRes.length];
        for (int i = 0; i < itemRes.length; i++) {
            items[i] = text(context, itemRes[i]);
        }
        return createActionSheet(context, items, requestCode, listener);
    }

    // ================================================================ wait dialogs

    public static ProgressDialog createProgressDialog(Context context, String message) {
        // Without a cancelable argument, these wait dialogs ignore the back key and outside taps.
        return createProgressDialog(context, message, false);
    }

    public static ProgressDialog createLoadingDialog(Context context, String message) {
        return createProgressDialog(context, message, false);
    }

    public static ProgressDialog getWaitDialog(Context context, String message) {
        return createProgressDialog(context, message, false);
    }

    public static ProgressDialog getWaitDialog(Context context, String message, boolean cancelable) {
        return createProgressDialog(context, message, cancelable);
    }

    public static ProgressDialog getProgressDialog(Context context, String message, boolean cancelable) {
        return createProgressDialog(context, message, cancelable);
    }

    public static ProgressDialog buildProgressDialog(Context context, String message, boolean cancelable) {
        return createProgressDialog(context, message, cancelable);
    }

    /**
     * Like the others, showProgress only creates the dialog; the caller shows and dismisses it.
     */
    public static ProgressDialog showProgress(Context context, String message, boolean cancelable) {
        return createProgressDialog(context, message, cancelable);
    }

    public static ProgressDialog createDialog(Context context, String message, boolean cancelable) {
        return createProgressDialog(context, message, cancelable);
    }

    // ================================================================ pickers, inputs, toasts

    public static TimePickerView getTimePicker(Context context, OnTimeSelectListener listener, boolean withTime) {
        // This is the same picker as createTimePicker, with the withTime switch.
        return createTimePicker(context, listener, withTime);
    }

    /** A one-line input; the listener decides when it closes. Cancel only closes it. */
    public static InputDialog showInputDialog(Context context, int titleRes, InputDialog.OnConfirmListener listener,
                                              View.OnClickListener cancel) {
        // Nothing here calls show; the returned InputDialog is handled by the caller.
        return new InputDialog(context, titleRes, listener, cancel);
    }

    public static Builder showSeekBarDialog(Context context, int titleRes, boolean percent, int value, int max,
                                            SeekBarCallback callback) {
        // With min 0, the slider runs from 0 to max and the label shows the raw progress.
        return showSeekBarDialog(context, titleRes, percent, value, max, 0, callback);
    }

    /**
     * A slider from min to min + max starting at value (as a percent when percent is set); OK
     * hands the slider to the callback, whose progress is value - min.
     */
    public static Builder showSeekBarDialog(Context context, int titleRes, final boolean percent, int value, int max,
                                            final int min, final SeekBarCallback callback) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16dp is converted to pixels for the current screen; for example, it is 48 px at density
        // 3.
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics()));
        // The sides and top get 16dp of padding, and the bottom gets none.
        layout.setPadding(padding, padding, padding, 0);
        final TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        // The slider's own range is 0..max; min is added only when the value is shown and read.
        final SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(max);
        // The start is clamped into 0..max: with min 50 and max 80, value 150 gives progress 80
        // (label 130), and value 20 gives progress 0 (label 50).
        seekBar.setProgress(Math.max(0, Math.min(max, value - min)));
        label.setText(seekLabel(seekBar.getProgress() + min, percent));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Keeps the label at progress + min while dragging; for example, progress 30 with
                // min 50 and percent set shows 80%.
                label.setText(seekLabel(progress + min, percent));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        layout.addView(label);
        layout.addView(seekBar);
        // OK hands over the SeekBar itself, so the callback reads getProgress() and must add min
        // to get the chosen value; cancel closes without calling it.
        return newBuilder(context).setTitle(titleRes).setView(layout)
                .setPositiveButton(R.string.base_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onProgress(dialog, which, seekBar);
                        }
                    }
                })
                .setNegativeButton(R.string.base_dialog_cancel, null);
    }

    private static String seekLabel(int value, boolean percent) {
        // 40 gives "40%" with percent set, and "40" without it.
        return percent ? value + "%" : String.valueOf(value);
    }

    /**
     * The "take a photo / choose from the album" dialog: the choice goes to the listener with
     * the options (may be null).
     */
    public static AlertDialog createPictureSourceDialog(Context context, final android.os.Bundle options,
                                                        final com.zaltator.medicalcloud.base.PictureSourceListener listener) {
        // Item 0 is the camera and item 1 the album; the click handler depends on that order.
        String[] items = {context.getString(R.string.base_picture_camera), context.getString(R.string.base_picture_album)};
        // create() is returned rather than show(), so the dialog is only built; its cancel button
        // just closes it.
        return newBuilder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    // which 0 maps to SOURCE_CAMERA and any other index to SOURCE_ALBUM; options
                    // is passed back untouched.
                    listener.onPictureSource(which == 0
                            ? com.zaltator.medicalcloud.base.PictureSourceListener.SOURCE_CAMERA
                            : com.zaltator.medicalcloud.base.PictureSourceListener.SOURCE_ALBUM, options);
                }
            }
        }).setNegativeButton(R.string.base_dialog_cancel, null).create();
    }

    /** The bottom text input with a send button (live chat, work-order chat); hint may be null. */
    public static com.lannerix.views.customviews.InputTextMsgDialog createInputDialog(Context context, String hint,
            com.lannerix.views.customviews.InputTextMsgDialog.SendMsgTextListener listener) {
        // Built with the hint and the send listener; showing it is up to the caller.
        return new com.lannerix.views.customviews.InputTextMsgDialog(context, hint, listener);
    }

    public static com.lannerix.views.customviews.InputTextMsgDialog createInputDialog(Context context,
            com.lannerix.views.customviews.InputTextMsgDialog.SendMsgTextListener listener) {
        return createInputDialog(context, null, listener);
    }

    public static Toast makeTextToast(Context context, String text) {
        // A short toast that is not shown; the caller calls show().
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static Toast makeToast(Context context, int textRes) {
        // The resource is resolved first, so an unknown id throws before any toast exists.
        return makeTextToast(context, text(context, textRes));
    }
}
