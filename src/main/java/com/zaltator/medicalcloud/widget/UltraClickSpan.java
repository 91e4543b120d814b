/*
 * Turns brace groups such as "{a b c}" in an UltraMultipleAutoCompleteTextView into red clickable
 * options, and resolves a click by replacing the whole group with the chosen word. setUpTextView
 * scans a range for groups, puts one span on each space-separated option, and locks the field
 * against typing while the view's tracked range [startIndex, endIndex) still holds a brace pair.
 * onClick rewrites the text, shifts that range by the removed length and rescans it, so the field
 * unlocks once no groups remain.
 */
package com.zaltator.medicalcloud.widget;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;

import com.zaltator.medicalcloud.util.KeyboardUtils;
import com.zaltator.medicalcloud.log.Logger;

public class UltraClickSpan extends ClickableSpan {


    /**
     * Gives the position of the last '{' in the given prefix, which is the group opening nearest
     * before the selection.
     */
    private int getStartIndex(String text){
        return text.lastIndexOf("{");
    }

    @Override
    public void onClick(View widget) {
        // The chosen option is read from the view's current selection, so with no selection the
        // click does nothing.
        UltraMultipleAutoCompleteTextView textView = (UltraMultipleAutoCompleteTextView)widget;
        if (!textView.hasSelection()){
            return;
        }
        String completeText = textView.getText().toString();

        Logger.log("-test", completeText);
        String selected = completeText.substring(textView.getSelectionStart(), textView.getSelectionEnd());
        Logger.log("-test","selected clickableSPan " + selected);

        // Example: in "x{ab cd}y" with "cd" selected (5..7), the group runs from 1 to 8. "{ab cd}"
        // (7 chars) becomes "cd", the text becomes "xcdy", and an inserted range holding the group
        // ends 5 earlier; one after the group also starts 5 earlier.
        int lastIndex = completeText.indexOf("}",textView.getSelectionStart())+1;
        int startIndex = getStartIndex(completeText.substring(0,textView.getSelectionStart()));
        String replacedText = completeText.substring(startIndex, lastIndex);
        Logger.log("-test", "replace string " + replacedText);
        textView.setText(completeText.substring(0,startIndex) + selected + completeText.substring(lastIndex));
        int removed = replacedText.length() - selected.length();
        if (lastIndex <= textView.getStartIndex()) {
            textView.startIndex -= removed;
        }
        if (startIndex < textView.getEndIndex()) {
            textView.setEndIndex(textView.getEndIndex() - removed);
        }
        // Only the tracked range is rescanned, which puts spans back on the groups left in it and
        // sets the field locked or editable.
        setUpTextView(textView, textView.getStartIndex(), textView.getEndIndex());


    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(0xffff0000);
        ds.setUnderlineText(false);
    }

    public static void setUpTextView(UltraMultipleAutoCompleteTextView textView){
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // The end is the full length, so the whole text is scanned.
        setUpTextView(textView, 0, textView.getText().toString().length());
    }

    /**
     * Switches a field between locked and editable. With enable false, touch can no longer focus
     * or click it and the keyboard is hidden. With true it can be edited and the keyboard is
     * shown. Either way the cursor moves to the end and stays visible.
     */
    public static void  setETStatus(EditText editText, boolean enable){
        editText.setFocusableInTouchMode(enable);
        editText.setFocusable(enable);
        editText.setClickable(enable);
        editText.setLongClickable(enable);
        editText.setSelection(editText.getText().length());
        editText.setCursorVisible(true);
        editText.requestFocus();
        if (enable){
            KeyboardUtils.showKeyboard(editText);
        }else {
            KeyboardUtils.hideKeyboard(editText);
        }

    }

    /**
     * Works on text[0, end) only. start is where the search for the next '{' begins, and each
     * group found is handled before the method recurses from just past its '}'.
     */
    public static void setUpTextView(UltraMultipleAutoCompleteTextView textView, int start, int end){
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable text = textView.getText();
        String substring = text.toString().substring(0, end);
        int optionStart = substring.indexOf("{", start);
        if (optionStart != -1){
            setETStatus(textView, false);

            int optionEnd = substring.indexOf("}",start);
            // A missing '}' gives -1, and a '}' lying before the '{' also lands here. The field is
            // unlocked and the scan stops without the final range check.
            if (optionEnd < optionStart){
                setETStatus(textView, true);
                return;
            }
            String options = substring.substring(optionStart+1, optionEnd);
            for (String option : options.split(" ")) {
                Logger.log("-test", " option " + option);
                text.setSpan(new UltraClickSpan(), optionStart+1, optionStart+1+option.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Moves past the option just marked, so the next span starts one character later,
                // after the separating space. For "{ab cd}" at 0, "ab" gets 1..3, optionStart
                // becomes 3, and "cd" gets 4..6.
                optionStart = substring.indexOf(option, optionStart) + option.length();
            }
            setUpTextView(textView, optionEnd + 1, end);
        }

        // This check uses the view's tracked range, not the start and end arguments, and it runs
        // again as each recursive call returns.
        String text4check = textView.getText().toString().substring(textView.getStartIndex(), textView.getEndIndex());
        Logger.log("-test", " text4check " + text4check);
        if (text4check.indexOf("{") != -1 && text4check.indexOf("}") != -1){
            setETStatus(textView,false);
        }else {
            setETStatus(textView, true);
        }
    }
}
