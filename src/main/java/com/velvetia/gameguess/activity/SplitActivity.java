/*
 * First-run guide screen for each app version. It saves the window size, then reads the package
 * versionCode and asks spUtil whether this version is seen for the first time. If not, it starts
 * WelcomeActivity and finishes. Otherwise the user pages through the guide, and a row of dot
 * images tracks the selected page.
 */
package com.velvetia.gameguess.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.adapter.SplitPagerAdapter;
import com.velvetia.gameguess.constant.GameApplication;

public class SplitActivity extends VelvetiaBaseActivity {
	private SplitPagerAdapter adapter;
	private ViewPager viewPager;
	private LinearLayout pointLl;
	private ImageView pointA, pointB, pointC, pointD;
	private int aaa;
	private int windowWidth;
	

	@Override
	public String setTitle() {
		return null;
	}

	@Override
	public int getLayout() {
		return R.layout.activity_split;
	}

	@Override
	public void initView() {		
		GameApplication.saveWindowWidHeight(mContext, spUtil);
		PackageManager manager = this.getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			int vc = info.versionCode; // 获取版本号
			// finish() does not return, so the view setup below still runs even after
			// WelcomeActivity has been started.
			if (!spUtil.isFirst(vc)) {
				Intent intent = new Intent(mContext, WelcomeActivity.class);
				startActivity(intent);				
				finish();
			} 
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the guide is shown as if this were the first run.
			e.printStackTrace();
		}
		
		

		viewPager = (ViewPager) findViewById(R.id.split_vip);
		pointLl = (LinearLayout) findViewById(R.id.split_point_ll);
		pointA = (ImageView) findViewById(R.id.split_point_a);
		pointB = (ImageView) findViewById(R.id.split_point_b);
		pointC = (ImageView) findViewById(R.id.split_point_c);
		adapter = new SplitPagerAdapter(mContext);
		viewPager.setAdapter(adapter);
			windowWidth= spUtil.getScreenHeight();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pointLl.getLayoutParams();
			// The bottom margin scales with screen height, using integer math: a height of 1960
			// gives 385 px, and a height of 1280 gives 1280*385/1960 = 251 px.
			params.setMargins(0, 0, 0, spUtil.getScreenHeight() * 385 / 1960);		
			pointLl.setLayoutParams(params);
	}

	@Override
	public void initData() {
		System.out.print("");
	}

	@Override
	public void setListener() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// Only positions 0 to 2 move the selected dot; any other position leaves the dots
				// as they were.
				switch (arg0) {
				case 0:
					pointA.setImageResource(R.drawable.split_select);
					pointB.setImageResource(R.drawable.split_unselect);
					pointC.setImageResource(R.drawable.split_unselect);

					break;
				case 1:
					pointB.setImageResource(R.drawable.split_select);
					pointA.setImageResource(R.drawable.split_unselect);
					pointC.setImageResource(R.drawable.split_unselect);
					break;
				case 2:
					pointC.setImageResource(R.drawable.split_select);
					pointB.setImageResource(R.drawable.split_unselect);
					pointA.setImageResource(R.drawable.split_unselect);
					break;
				}

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}
}
