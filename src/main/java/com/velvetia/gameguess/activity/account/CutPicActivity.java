/*
 * Works as a sub-activity that returns a result. initData decodes the whole picture from the
 * intent's data address and either shows it or ends at once with an error result. The confirm
 * button crops and writes the file and then returns its address, and cancel returns
 * RESULT_CANCELED. Both failure paths go through error, which puts the exception under
 * UserInfoActivity.ERROR.
 */
package com.velvetia.gameguess.activity.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.activity.VelvetiaBaseActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪头像：显示 getData() 的图片，确定后裁出居中的正方形，以 JPEG 存到 MediaStore.EXTRA_OUTPUT，
 * 结果 RESULT_OK 并带回该地址（Crop.getOutput 读取）；图片读不出或存不下时结果为 404，带回 error。
 */
public class CutPicActivity extends VelvetiaBaseActivity implements View.OnClickListener {
    private ImageView image;
    private Bitmap source;
    private Uri output;

    @Override
    public void initView() {
        image = (ImageView) findViewById(R.id.cut_pic_image);
    }

    @Override
    public void setListener() {
        findViewById(R.id.cut_pic_ok).setOnClickListener(this);
        findViewById(R.id.cut_pic_cancel).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The caller must pass a destination; without one the activity ends through error before
        // showing anything.
        output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            // Any failure to open or decode the stream leaves source null, and decodeStream also
            // returns null for data that is not an image.
            InputStream in = getContentResolver().openInputStream(getIntent().getData());
            source = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            source = null;
        }
        if (source == null || output == null) {
            error(new IllegalArgumentException("no picture"));
            return;
        }
        image.setImageBitmap(source);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cut_pic_ok:
                // The side of the centered square is the shorter edge; for example, 800x600 gives
                // size 600 with offsets 100 and 0, which drops 100 pixels on each side.
                int size = Math.min(source.getWidth(), source.getHeight());
                Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                        (source.getHeight() - size) / 2, size, size);
                try {
                    // output.getPath() is used as a plain file path, so the destination must be a
                    // file address the app can write.
                    OutputStream out = new FileOutputStream(output.getPath());
                    square.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                } catch (Exception e) {
                    // Returning here skips the success result, so a failed save ends with code 404
                    // instead.
                    error(e);
                    return;
                }
                Intent data = new Intent();
                data.putExtra(MediaStore.EXTRA_OUTPUT, output);
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.cut_pic_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    private void error(Exception e) {
        Intent data = new Intent();
        data.putExtra(UserInfoActivity.ERROR, e);
        // 404 is a custom result code that the caller has to check besides RESULT_OK and
        // RESULT_CANCELED.
        setResult(404, data);
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_cut_pic;
    }

    @Override
    public String setTitle() {
        return "裁剪图片";
    }
}
