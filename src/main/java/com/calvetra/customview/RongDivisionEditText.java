/*
 * Regroups the text every time it changes, so pasted text, deleted text and edits in the middle
 * also end up in groups of four. The watcher first strips all spaces and then inserts one before
 * every fourth character. A flag keeps the watcher's own rewrite from starting another round.
 */
package com.calvetra.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A number field that shows its digits in groups of four, e.g. "6222 0212 3456 7890".
 * getContent() gives the text without the spaces.
 */
public class RongDivisionEditText extends EditText {

    private static final int GROUP = 4;
    /**
     * Set while the watcher replaces the text, because that replace fires afterTextChanged again.
     */
    private boolean formatting;

    public RongDivisionEditText(Context context) {
        this(context, null);
    }

    public RongDivisionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // For example, "62220" becomes "6222 0", and "622 20" also becomes "6222 0".
                String grouped = group(s.toString().replace(" ", ""));
                // Text that is already grouped is left alone, which also stops a rewrite on every
                // keystroke.
                if (!grouped.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }

    private static String group(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before characters 4, 8, 12 and so on (counting from 0), never before
            // the first one.
            if (i > 0 && i % GROUP == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /** The text without its spaces. */
    public String getContent() {
        return getText().toString().replace(" ", "");
    }
}
