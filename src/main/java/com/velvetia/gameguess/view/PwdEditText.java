/*
 * A numeric password field capped at PWD_LENGTH characters that calls its listener with the text
 * whenever an edit leaves it exactly that long.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 六位数字支付密码输入框：只能输入数字，最多六位，输满六位时通知监听者
 */
public class PwdEditText extends EditText {
    public static final int PWD_LENGTH = 6;
    private OnInputFinishListener onInputFinishListener;

    public interface OnInputFinishListener {
        void onInputFinish(String password);
    }

    public PwdEditText(Context context) {
        super(context);
        init();
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Shows a number keypad and masks the digits.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Replaces any filters set in XML; input beyond six characters is cut off.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that ends at six characters, including setText and replacing
                // one digit with another, so the listener may be called more than once; with no
                // listener nothing happens.
                if (s.length() == PWD_LENGTH && onInputFinishListener != null) {
                    onInputFinishListener.onInputFinish(s.toString());
                }
            }
        });
    }

    public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {
        this.onInputFinishListener = onInputFinishListener;
    }
}
