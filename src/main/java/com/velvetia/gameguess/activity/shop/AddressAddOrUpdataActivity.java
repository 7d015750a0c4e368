/*
 * Lets the user create or edit a shipping address; the intent's "isUpdata" extra selects the mode.
 * In edit mode initData splits the stored address string into region, street and postcode fields,
 * and the title-bar delete button opens AddressDeleteDialog. Save validates the form, then posts a
 * new address or puts an update. The address travels as one string, "region street postcode",
 * joined by single spaces. The save, update and delete handlers all treat reply code 1 as success
 * and close the page, and treat code 2 by sending the user to LoginActivity.
 */
package com.velvetia.gameguess.activity.shop;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;
import com.velvetia.gameguess.activity.login.LoginActivity;
import com.velvetia.gameguess.constant.GameApplication;
import com.velvetia.gameguess.mode.AddressResult;
import com.velvetia.gameguess.view.AddressDeleteDialog;
import com.syvolio.android.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 添加或修改收货地址
 */
public class AddressAddOrUpdataActivity extends VelvetiaBaseActivity implements View.OnClickListener {

    private EditText etName;
    private EditText etPhone;
    private EditText etEms;
    private EditText etAddress;
    private EditText etAddDetail;
    private TextView tvSave;
    /**
     * Read in initView; initData and onClick rely on it to choose edit or create behaviour.
     */
    private boolean isUpdata = false;
    /**
     * Set only in edit mode; putUpdateAddress and deleteAddress use its id and default flag, so
     * they require edit mode.
     */
    private AddressResult.Address address;

    private LinearLayout llOut;
    private ImageView ivRightDelete;
    /**
     * Kept in a field so onDestroy can dismiss it if it is still showing.
     */
    private AddressDeleteDialog dialog;

    @Override
    public void initView() {
        isUpdata = getIntent().getBooleanExtra("isUpdata", false);
        llOut = (LinearLayout) findViewById(R.id.activity_address_add);
        etName = (EditText) findViewById(R.id.et_address_edit_name);
        etPhone = (EditText) findViewById(R.id.et_address_edit_phone);
        etEms = (EditText) findViewById(R.id.et_address_edit_ems);
        etAddress = (EditText) findViewById(R.id.et_address_edit_add);
        etAddDetail = (EditText) findViewById(R.id.et_address_edit_detail);
        tvSave = (TextView) findViewById(R.id.tv_address_edit_save);
        View titleView = findViewById(R.id.title_include);
        // The title view inside the included title bar is looked up here so edit mode can change
        // its text.
        title = (TextView) titleView.findViewById(R.id.title);
        ivRightDelete = (ImageView) titleView.findViewById(R.id.title_right_button);

    }

    @Override
    public void setListener() {
        tvSave.setOnClickListener(this);
        ivRightDelete.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (isUpdata) {
            address = (AddressResult.Address) getIntent().getSerializableExtra("address");
            etName.setText(address.getName());
            etPhone.setText(address.getTelephone());
            // Splits on the first space to get the region, then on the last space of the remainder
            // to get the postcode. For example, "A B C 123" gives region "A", street "B C" and
            // postcode "123". If the remainder has no space, all of it becomes the street and the
            // postcode is empty; if the whole string has no space, only the region is filled.
            String str[] = address.getAddress().split(" ", 2);
            etAddress.setText(str[0]);
            if (str.length > 1) {
                int last = str[1].lastIndexOf(' ');
                etAddDetail.setText(last < 0 ? str[1] : str[1].substring(0, last));
                etEms.setText(last < 0 ? "" : str[1].substring(last + 1));
            }
            title.setText("修改收货地址");
            ivRightDelete.setVisibility(View.VISIBLE);
            ivRightDelete.setImageResource(R.drawable.img_address_delete);
            // The text label next to the delete icon is shown only in edit mode.
            findViewById(R.id.title_right_word).setVisibility(View.VISIBLE);
        } else {
            ivRightDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public String setTitle() {
        return "添加收货地址";
    }

    @Override
    public int getLayout() {
        return R.layout.activity_address_add;
    }

    /**
     * Checks the trimmed fields in this order and stops at the first failure with its own toast,
     * so the user sees one message at a time.
     */
    public boolean checkInput() {
        if (StringUtil.isEmpty(etName.getText().toString().trim())) {
            showToast("收货人姓名不能为空");
            return false;
        }
        if (StringUtil.isEmpty(etPhone.getText().toString().trim())) {
            showToast("手机号不能为空");
            return false;
        }
        // The format check runs only after the empty check has passed, so an empty phone gets the
        // "cannot be empty" message instead.
        if (!GameApplication.checkPhone(etPhone.getText().toString().trim())) {
            showToast("请输入正确的手机号");
            return false;
        }
        if (StringUtil.isEmpty(etAddress.getText().toString().trim())) {
            showToast("省市区不能为空");
            return false;
        }
        if (StringUtil.isEmpty(etAddDetail.getText().toString().trim())) {
            showToast("街道地址不能为空");
            return false;
        }
        if (StringUtil.isEmpty(etEms.getText().toString().trim())) {
            showToast("邮编不能为空");
            return false;
        }
        return true;
    }

    /**
     * Creates a new, non-default address for the logged-in user, identified by userId and sign.
     */
    public void postSaveAddress() {

        RequestParams params = new RequestParams();
        params.put("userId", spUtil.getUserInfo().getId());
        params.put("sign", spUtil.getUserInfo().getSign());
        params.put("name", etName.getText().toString().trim());
        params.put("telephone", etPhone.getText().toString().trim());
        // Single-space joining produces the "region street postcode" format that initData splits
        // when the address is edited later.
        params.put("address", etAddress.getText().toString().trim() + " " + etAddDetail.getText().toString().trim()
                + " " + etEms.getText().toString().trim());
        params.put("isDefault", false);
        postByMallBase("/mall/java/address", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jsonStr = new String(responseBody);
                Log.e("postSaveAddress", jsonStr);
                try {
                    JSONObject jObj = new JSONObject(jsonStr);
                    // Code 1 closes the page. Code 2 hides the loading state and opens the login
                    // screen. Any other code does nothing. Parse errors are only printed.
                    if (jObj.getInt("code") == 1) {
                        showToast("添加成功");
                        finish();
                    } else if (jObj.getInt("code") == 2) {
                        hideLoading(llOut);
                        showToast("账号验证失败，请重新登录");
                        Intent intent = new Intent(AddressAddOrUpdataActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a network failure only a toast is shown, and the form stays open with its
                // input.
                showNoNetToast();
            }
        });

    }

    public void putUpdateAddress() {
        RequestParams params = new RequestParams();
        params.put("userId", spUtil.getUserInfo().getId());
        params.put("sign", spUtil.getUserInfo().getSign());
        params.put("name", etName.getText().toString().trim());
        params.put("telephone", etPhone.getText().toString().trim());
        params.put("address", etAddress.getText().toString().trim() + " " + etAddDetail.getText().toString().trim()
                + " " + etEms.getText().toString().trim());
        try {
            // The values travel in the query string of the PUT URL. Name and address are
            // URL-encoded as UTF-8 because they can contain spaces and non-ASCII text. isDefault
            // resends the address's existing flag so an update keeps it.
            client.put("http://api.mall.example" + "/mall/java/address/" + address.getId() +
                            "?userId=" + spUtil.getUserInfo().getId() +
                            "&sign=" + spUtil.getUserInfo().getSign() +
                            "&name=" + URLEncoder.encode(etName.getText().toString().trim(), "UTF-8") +
                            "&telephone=" + etPhone.getText().toString().trim() +
                            "&address=" + URLEncoder.encode(etAddress.getText().toString().trim() + " " + etAddDetail.getText().toString().trim() + " " + etEms.getText().toString().trim(), "UTF-8") +
                            "&isDefault=" + address.getDefault(),
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String jsonStr = new String(responseBody);
                            Log.e("putUpdateAddress", jsonStr);
                            try {
                                JSONObject jObj = new JSONObject(jsonStr);
                                if (jObj.getInt("code") == 1) {
                                    showToast("修改成功");
                                    finish();
                                } else if (jObj.getInt("code") == 2) {
                                    hideLoading(llOut);
                                    showToast("账号验证失败，请重新登录");
                                    Intent intent = new Intent(AddressAddOrUpdataActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            showNoNetToast();
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The delete icon is visible only in edit mode, so this opens the confirmation dialog
            // only for an existing address.
            case R.id.title_right_button:
                dialog = new AddressDeleteDialog(mContext);
                dialog.show();
                break;
            case R.id.tv_address_edit_save:
                // Both modes validate first; isUpdata then chooses between the PUT update and the
                // POST create.
                if (isUpdata) {
                    if (checkInput()) {
                        putUpdateAddress();
                    }
                } else {
                    if (checkInput()) {
                        postSaveAddress();
                    }
                }
                break;
            default:
                break;
        }
    }

    // 删除地址
    public void deleteAddress() {
        // Needs address from edit mode. The id goes in the path and userId and sign in the query,
        // and the reply codes are handled the same way as a save.
        Log.e("deleteAddress", "http://api.mall.example" + "/mall/java/address/" + address.getId() +
                "?userId=" + spUtil.getUserInfo().getId());
        client.delete("http://api.mall.example" + "/mall/java/address/" + address.getId() +
                "?userId=" + spUtil.getUserInfo().getId() +
                "&sign=" + spUtil.getUserInfo().getSign(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String jsonStr = new String(responseBody);
                Log.e("deleteAddress", jsonStr);
                try {
                    JSONObject jObj = new JSONObject(jsonStr);
                    if (jObj.getInt("code") == 1) {
                        showToast("删除成功");
                        finish();
                    } else if (jObj.getInt("code") == 2) {
                        hideLoading(llOut);
                        showToast("账号验证失败，请重新登录");
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showNoNetToast();
            }
        });
    }

}
