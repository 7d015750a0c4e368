/*
 * Five-star rating row inflated from view_star. While clicking is enabled, each star tap fills
 * that many stars through setStar and records the number in selectNum. Code can also set, clear or
 * resize the stars directly. starsCount follows what is drawn, while selectNum changes only on a
 * user tap.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvetia.gameguess.R;

public class StarSourceView extends LinearLayout {

	public ImageView a,b,c,d,e;
	private ImageView[] stars;
	private int starsCount = 0;
	/**
	 * When this is false, taps leave both the stars and selectNum unchanged, but setStar still
	 * works when called from code.
	 */
	private boolean isClickAble = true;
	/**
	 * Last tapped star count. It stays 0 until the first tap and is not changed by setStar or
	 * clearSelect.
	 */
	private int selectNum = 0;

	public StarSourceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_star, this);
		a = (ImageView) findViewById(R.id.view_star_a);
		b = (ImageView) findViewById(R.id.view_star_b);
		c = (ImageView) findViewById(R.id.view_star_c);
		d = (ImageView) findViewById(R.id.view_star_d);
		e = (ImageView) findViewById(R.id.view_star_e);
		// The order matters: the star at index i is filled when count is above i.
		stars = new ImageView[]{a,b,c,d,e};
		a.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isClickAble){
					setStar(1);
					selectNum = 1;
				}	
			}
		});
		
		b.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isClickAble){
					setStar(2);
					selectNum = 2;
				}
			}
		});
		
		c.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isClickAble){
					setStar(3);	
					selectNum = 3;
				}
			}
		});
		
		d.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isClickAble){
					setStar(4);	
					selectNum = 4;
				}					
			}
		});
		
		e.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isClickAble){
					setStar(5);	
					selectNum = 5;
				}										
			}
		});
	}
	
	/**
	 * 设置是否能当前看能点击
	 * @param isClick
	 */
	public void setIsClick(boolean isClick){
		isClickAble = isClick;
	}
	
	/**
	 * Returns the count drawn by the last setStar or clearSelect call. Taps are included, because
	 * they go through setStar.
	 */
	public int getCount(){
		return starsCount;
	}
	
	/**
	 * 设置星星个数
	 * @param count	星星个数
	 */
	public void setStar(int count){
		// Fills the stars whose index is below count and empties the rest. For example, setStar(3)
		// fills indices 0 to 2 and empties 3 and 4. A count of 0 or less empties every star, and 5
		// or more fills all five.
		starsCount = count;
		for (int i = 0; i < stars.length; i++) {
			if(i < count){
				stars[i].setBackgroundResource(R.drawable.star);
			}else{
				stars[i].setBackgroundResource(R.drawable.star_none);
			}
		}
	}
	
	/**
	 * 清空已经选择的星星
	 */
	public void clearSelect(){
		for (int i = 0; i < stars.length; i++) {
			stars[i].setBackgroundResource(R.drawable.star_none);
		}
		starsCount = 0;
	}
	
	/**
	 * 设置大小
	 * @param width	宽度
	 * @param height	高
	 */
	public void setSize(int width,int height){
		// Changes each star's current layout params in place.
		for (int i = 0; i < stars.length; i++) {
			ImageView star = stars[i];
			star.getLayoutParams().width = width;
			star.getLayoutParams().height = height;
		}
	}
	
	public int getSelectNum(){
		return selectNum ;
	}
}
