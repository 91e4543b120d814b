/*
 * Multi-value autocomplete field whose completions replace only the typed text that overlaps the
 * chosen suggestion, then pass the inserted range to UltraClickSpan. The comma tokenizer treats
 * the last two characters before the cursor as the token. convertSelectionToString saves the
 * picked item's title. replaceText uses that title to size the replaced range, records the
 * inserted range in startIndex and endIndex, and has UltraClickSpan mark options there.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.QwertyKeyListener;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.MultiAutoCompleteTextView;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.zaltator.medicalcloud.bean.CustomMedicalReportDictionary;

import com.zaltator.medicalcloud.util.KeyboardUtils;

public class UltraMultipleAutoCompleteTextView extends AppCompatMultiAutoCompleteTextView {
    /**
     * Used in three ways: as the suggestion threshold, as the tokenizer's token length, and as the
     * fallback overlap count in getSameCharCount.
     */
    public final int DEFAULT_THRESHOLD = 2;
    public MultiAutoCompleteTextView.Tokenizer mTokenizer;
    /**
     * endIndex and startIndex bound the text inserted by the last completion. UltraClickSpan reads
     * them and shifts them when a click shortens the text.
     */
    public int endIndex;
    public int startIndex;
    /** Title of the suggestion being completed (set just before replaceText), or null. */
    public String chosenTitle;

    public UltraMultipleAutoCompleteTextView(Context context) {
        super(context);
        init(context);
    }

    public UltraMultipleAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UltraMultipleAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    /**
     * The start of the replaced range comes from the overlap between the typed text and the title
     * of the chosen suggestion, not from the tokenizer alone.
     */
    @Override
    public void replaceText(CharSequence text) {
        clearComposingText();

        endIndex = getSelectionEnd();
        // With the comma tokenizer this is the cursor minus 2, or the cursor itself when fewer
        // than two characters come before it.
        startIndex = mTokenizer.findTokenStart(getText(), endIndex);
        Editable editable = getText();
        String original = TextUtils.substring(editable, startIndex, endIndex);
        QwertyKeyListener.markAsReplaced(editable, startIndex, endIndex, original);
        CharSequence replacement = mTokenizer.terminateToken(text);
        // 根据新筛选词的大小和已输入的词的大小计算所需删除文本的位置
        String completion = chosenTitle != null ? chosenTitle : getSelectHintText();
        chosenTitle = null;
        // Example: with text "pain hea", cursor 8 and title "headache", the token start is 6 and
        // the overlap is 3. The start becomes 6 - 3 + 2 = 5, so only "hea" is replaced. With no
        // overlap the count is 2 and the start stays at the token start.
        startIndex = startIndex - getSameCharCount(getText().toString().substring(0,endIndex), completion) + 2;
        editable.replace(startIndex, endIndex, replacement);
        // The tracked range now covers exactly the inserted text, for example 5 to 13 in the case
        // above.
        endIndex = startIndex + replacement.length();
        UltraClickSpan.setUpTextView(this,startIndex,endIndex);
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        if (selectedItem instanceof CustomMedicalReportDictionary) {
            // The title is saved before the base conversion so replaceText can size its range by
            // it. Other item types leave chosenTitle null, and replaceText then falls back to the
            // first enabled adapter item.
            chosenTitle = ((CustomMedicalReportDictionary) selectedItem).getTitle();
        }
        return super.convertSelectionToString(selectedItem);
    }

    /**
     * 获取str1末尾与str2开头相同的字符个数，没有相同字符时返回 {@link #DEFAULT_THRESHOLD}
     */
    private int getSameCharCount(String str1, String str2){
        // Tries the longest possible overlap first and shrinks by one each time, so the largest
        // match wins. An empty string allows no tries and gives the fallback.
        int maxCount = Math.min(str1.length(), str2.length());
        int i = maxCount;
        while (i > 0){
            if (str1.substring(str1.length() - i).equals(str2.substring(0,i))){
                return i;
            }
            i--;
        }
        return DEFAULT_THRESHOLD;
    }

    private String getSelectHintText(){
        ListAdapter adapter = getAdapter();
        if (null != adapter) {
            int realTotal = adapter.getCount();
            // Only the first 20 items are checked. The title of the first enabled one is returned,
            // and with no adapter or no enabled item the result is empty.
            int effectiveItemNum = Math.min(realTotal, 20);
            for (int i = 0; i < effectiveItemNum; i++) {
                if (adapter.isEnabled(i)) {
                    //获取列表项的数据
                    Object selectedItem = adapter.getItem(i);
                    //获取列表项的id
                    long selectedItemId = adapter.getItemId(i);
                    CustomMedicalReportDictionary item = (CustomMedicalReportDictionary)selectedItem;
                    return item.getTitle();
                }
            }
        }
        return "";
    }

    private void init(Context context){

        setTokenizer(new CommaTokenizer());
        setThreshold(DEFAULT_THRESHOLD);

    }

    @Override
    public void setTokenizer(Tokenizer t) {
        super.setTokenizer(t);
        this.mTokenizer = t;
    }

    public class CommaTokenizer implements MultiAutoCompleteTextView.Tokenizer{


        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            // With fewer than two characters before the cursor, the token is empty and sits at the
            // cursor.
            if (cursor < DEFAULT_THRESHOLD){
                return cursor;
            }
            return cursor - DEFAULT_THRESHOLD;
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            // The token ends at the next comma at or after the cursor, or at the end of the text.
            int i = cursor;
            int len = text.length();
            while (i < len) {
                if (text.charAt(i) == ',') {
                    return i;
                } else {
                    i++;
                }
            }
            return len;
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            int i = text.length();

            while (i > 0 && text.charAt(i - 1) == ' ') {
                i--;
            }
            // No separator is appended. Spanned text is copied into a new SpannableString with its
            // spans, so the replacement keeps them.
            if (text instanceof Spanned) {
                SpannableString sp = new SpannableString(text);
                TextUtils.copySpansFrom((Spanned) text, 0, text.length(),
                        Object.class, sp, 0);
                return sp;
            } else {
                return text;
            }
        }
    }
}
