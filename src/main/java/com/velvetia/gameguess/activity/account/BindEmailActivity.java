package com.velvetia.gameguess.activity.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;

public class BindEmailActivity extends VelvetiaBaseActivity implements View.OnClickListener{
	private TextView bind;
	private EditText email;
	@Override
	public void initView() {
		bind = (TextView) findViewById(R.id.bind_email_bind);
		email = (EditText) findViewById(R.id.bind_email_email);
		
	}

	@Override
	public void setListener() {
		bind.setOnClickListener(this);
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.bind_email_bind:
			if(email.getText().toString().contains("@")){
				postSubmmit();
			}else{
				showToast("邮箱格式不正确");
			}
			break;
		}
		
	}

	private void postSubmmit() {
		
	}

	@Override
	public int getLayout() {
		return R.layout.activity_bind_email;
	}

	@Override
	public String setTitle() {
		return null;
	}

}
