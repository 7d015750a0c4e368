/*
 * A bottom-anchored, full-width keypad dialog for entering an amount: preset keys fill in fixed
 * hundreds, digit keys build a number, and the confirm key checks it before reporting it. All the
 * logic sits in onClick, where isInputNum decides whether a digit replaces the shown text or
 * extends it. The amount leaves the dialog only through InputListener.onDone, and only when it
 * parses as an int that is a multiple of 100. Every confirm dismisses the dialog.
 */
package com.velvetia.gameguess.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.constant.GameApplication;

public class InputVelvetiaBDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private InputListener listener;

	private TextView inputCount;
	private TextView one;// 100
	private TextView two;// 200;
	private TextView five;// 500;
	private TextView ten;// 1000;
	private TextView twenty;// 2000;
	private TextView oneNum;// 1
	private TextView twoNum;// 2
	private TextView threeNum;// 3
	private TextView fourNum;// 4
	private TextView fiveNum;// 5
	private TextView sixNum;// 6
	private TextView sevenNum;// 7
	private TextView eightNum;// 8
	private TextView nineNum;// 9
	private TextView zeroNum;// 0
	private TextView cancle;// 取消
	private TextView done;// 确定

	private TextView xiane;

	/**
	 * True once a digit key has been pressed since the last preset, and false means the next digit
	 * clears the text first. It starts false, so the first digit replaces whatever is shown.
	 */
	private boolean isInputNum = false;

	/**
	 * The layout is set in the constructor, so the findViewById calls below work before the dialog
	 * is shown. The window is pinned to the bottom edge at full width, with its height fitting the
	 * content.
	 */
	public InputVelvetiaBDialog(Context context, InputListener listener) {
		super(context, R.style.mFullDialogStyle);
		this.listener = listener;
		this.mContext = context;
		setContentView(R.layout.dialog_inputwankrb);

		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		setCancelable(true);

		inputCount = (TextView) findViewById(R.id.input_count);
		one = (TextView) findViewById(R.id.input_one);
		two = (TextView) findViewById(R.id.input_two);
		five = (TextView) findViewById(R.id.input_five);
		ten = (TextView) findViewById(R.id.input_ten);
		twenty = (TextView) findViewById(R.id.input_twenty);
		oneNum = (TextView) findViewById(R.id.input_num_one);
		twoNum = (TextView) findViewById(R.id.input_num_two);
		threeNum = (TextView) findViewById(R.id.input_num_three);
		fourNum = (TextView) findViewById(R.id.input_num_four);
		fiveNum = (TextView) findViewById(R.id.input_num_five);
		sixNum = (TextView) findViewById(R.id.input_num_six);
		sevenNum = (TextView) findViewById(R.id.input_num_seven);
		eightNum = (TextView) findViewById(R.id.input_num_eight);
		nineNum = (TextView) findViewById(R.id.input_num_nine);
		zeroNum = (TextView) findViewById(R.id.input_num_zero);
		cancle = (TextView) findViewById(R.id.input_cancle);
		done = (TextView) findViewById(R.id.input_done);
		xiane = (TextView) findViewById(R.id.input_xiane);

		one.setOnClickListener(this);
		two.setOnClickListener(this);
		five.setOnClickListener(this);
		ten.setOnClickListener(this);
		twenty.setOnClickListener(this);
		oneNum.setOnClickListener(this);
		twoNum.setOnClickListener(this);
		threeNum.setOnClickListener(this);
		fourNum.setOnClickListener(this);
		fiveNum.setOnClickListener(this);
		sixNum.setOnClickListener(this);
		sevenNum.setOnClickListener(this);
		eightNum.setOnClickListener(this);
		nineNum.setOnClickListener(this);
		zeroNum.setOnClickListener(this);
		cancle.setOnClickListener(this);
		done.setOnClickListener(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dialog.onCreate runs on the first show, so the amount is cleared then. Later shows keep
		// the previous text unless clearCount is called.
		if (inputCount != null) {
			inputCount.setText("");
		}
	}

	/**
	 * Renders the limit line as HTML: the fixed label, then the amount plus the app's money name,
	 * wrapped by GameApplication.getColorText in #d73333.
	 */
	public void setXiane(Context context, String xianeCount) {
		xiane.setText(Html.fromHtml("限额"
				+ GameApplication.getColorText(xianeCount
						+ context.getString(R.string.money_name), "#d73333")));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.input_one:
			// Presets overwrite the text and reset isInputNum, so tapping 500 and then 3 gives
			// "3", not "5003".
			inputCount.setText("100");
			isInputNum = false;
			break;
		case R.id.input_two:
			inputCount.setText("200");
			isInputNum = false;
			break;
		case R.id.input_five:
			inputCount.setText("500");
			isInputNum = false;
			break;
		case R.id.input_ten:
			inputCount.setText("1000");
			isInputNum = false;
			break;
		case R.id.input_twenty:
			inputCount.setText("2000");
			isInputNum = false;
			break;
		case R.id.input_num_one:
		case R.id.input_num_two:
		case R.id.input_num_three:
		case R.id.input_num_four:
		case R.id.input_num_five:
		case R.id.input_num_six:
		case R.id.input_num_seven:
		case R.id.input_num_eight:
		case R.id.input_num_nine:
		case R.id.input_num_zero:
			// A digit key appends its own label text, so the shown character is the value added.
			// Example: 2, 0, 0 gives "200", and after a preset the first digit clears the preset.
			if (!isInputNum) {
				inputCount.setText("");
			}
			inputCount.setText(inputCount.getText().toString()
					+ ((TextView) v).getText().toString());
			isInputNum = true;
			break;
		case R.id.input_cancle:
			dismiss();
			break;
		case R.id.input_done:
			// 检验输入
			String s = inputCount.getText().toString();
			try {
				// Empty text, or a value beyond int range, throws NumberFormatException, which the
				// catch swallows, so neither the toast nor the callback happens. Example: 250
				// fails the check and shows the toast, while 300 passes.
				int count = Integer.parseInt(s);
				if (count % 100 != 0) {
					Toast.makeText(mContext, "只能输入整百" + mContext.getString(R.string.money_name), Toast.LENGTH_SHORT).show();
				} else {
					if (listener != null) {
						// Passes the raw text, not the parsed int. So "0100" parses as 100, passes
						// the check and is reported as "0100"; "0" also passes.
						listener.onDone(inputCount.getText().toString());
					}
				}
			} catch (Exception e) {

			}
			// Runs after every outcome, so an invalid amount closes the dialog along with its
			// toast.
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Empties the amount text but leaves isInputNum as it is. Either way, the next digit starts
	 * from empty text.
	 */
	public void clearCount() {
		if (inputCount != null) {
			inputCount.setText("");
		}
	}

	/**
	 * Receives the confirmed amount as a string of digits.
	 */
	public interface InputListener {
		void onDone(String count);
	}
}
