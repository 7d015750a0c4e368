/*
 * Dialog for editing a purchase quantity. Plus and minus buttons step the number in an EditText,
 * and the confirm button checks it against 1..total before passing it to an
 * EditCountMakeSureListener and closing. total is the upper bound, and oldNum is the value
 * reported when the field is left empty. setListener uses the views that initView looks up, so
 * initView has to run first.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvetia.gameguess.R;
import com.syvolio.android.base.YebBaseDialog;

public class EditCountDialog extends YebBaseDialog {

    private Context mContext;
    private ImageView plus, reduce;
    private TextView cancle, makesure;
    private EditText count;
    private EditCountMakeSureListener listener;
    private int total;
    private int oldNum;

    public EditCountDialog(Context context, EditCountMakeSureListener listener, int total, int oldNum) {
        super(context, R.layout.dialog_editcount);
        mContext = context;
        this.listener = listener;
        this.total = total;
        this.oldNum = oldNum;
        if (count != null)
            count.setText(oldNum + "");
    }


    /**
     * For example, a 1080-pixel-wide display gives a dialog 864 pixels wide, centred.
     */
    @Override
    public void setProperty() {
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        window.setGravity(Gravity.CENTER);
        Display d = getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高度
        p.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置高度
        p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
        window.setAttributes(p);
    }

    @Override
    protected void initView() {
        count = (EditText) findViewById(R.id.editcount_count);
        plus = (ImageView) findViewById(R.id.editcount_plus);
        reduce = (ImageView) findViewById(R.id.editcount_reduce);
        makesure = (TextView) findViewById(R.id.editcount_makesure);
        cancle = (TextView) findViewById(R.id.editcount_cancle);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        // Plus and minus do nothing on an empty field and otherwise add or subtract one without
        // clamping, so the text can reach 0, go below it or pass total; the range is checked only
        // on confirm. With total 5 and text "5", plus gives "6", and confirm then shows the toast.
        // Integer.parseInt throws NumberFormatException if the text is not a whole int.
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(count.getText())) return;
                count.setText((Integer.parseInt(count.getText().toString()) + 1) + "");
            }

        });
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(count.getText())) return;
                count.setText((Integer.parseInt(count.getText().toString()) - 1) + "");
            }
        });
        // An empty field confirms the previous quantity oldNum unchanged. Otherwise the parsed
        // value is checked and reported, and the dialog closes only after a value has been
        // reported.
        makesure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String c = count.getText().toString();
                if (TextUtils.isEmpty(c)) {
                    listener.onMakesure(oldNum);
                } else {
                    if (listener != null) {
                        // 0, negative values and values above total are rejected with a toast, and
                        // the dialog stays open.
                        if (Integer.parseInt(c) <= 0 || Integer.parseInt(c) > total) {
                            Toast.makeText(mContext, "超出购买数量范围", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    listener.onMakesure(Integer.parseInt(c));
                }
                dismiss();
            }
        });
        // Cancel closes without calling the listener, so the caller keeps its old quantity.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        count.addTextChangedListener(new TextWatcher() {

            String before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Receives either oldNum, when the field was empty, or a value from 1 to total.
     */
    public interface EditCountMakeSureListener {
        void onMakesure(int count);
    }

}
