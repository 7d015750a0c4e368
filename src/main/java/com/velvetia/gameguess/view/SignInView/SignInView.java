/*
 * Custom FrameLayout for a seven-day sign-in strip. It inflates a layout holding a sun, two clouds
 * and a car, adds seven short line markers, and animates all three when setStep is called.
 * initSize derives the per-day step width, the item gaps and the animation durations from the
 * screen width and the current position, so setStep re-runs it before startAnim. The car slides
 * step*position pixels, and the sun follows a BezierEvaluator curve but moves only while its x
 * stays within that same distance. addBottomDate fills the date row separately from a list of
 * clocks.
 */
package com.velvetia.gameguess.view.SignInView;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.SignInBean;

import java.util.List;

public class SignInView extends FrameLayout {

    private Context mContext;
    /**
     * 屏幕的宽度
     * */
    private int mScreenWidth;
    /**
     * 视图的高度
     */
    private int mViewHeight;
    /**
     * 控制点的Y轴位置
     */
    private int mControlY = -380;
    private ImageView mSun,mCloudTop,mCloudBottom;
    private ImageView mCar;
    /**
     * Line 和日期容器
     * */
    private LinearLayout mLineHolder,mDateHolder;
    /**
     * 顶部日期和Line左右的距离
     * */
    private int lineDistance,dateDistance;
    /**
     * 步数
     * */
    private int position = 6;
    /**
     * 每一步的长度
     * */
    private int step;
    private int maxTime = 5000;
    private int minTime = 3000;
    private int mTime;
    private int sunTime;

    public SignInView(Context context) {
        this(context, null);
    }

    public SignInView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initSize();
        initView();
    }

    /**
     * 初始化大小
     * */
    private void initSize(){
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mViewHeight = DisplayUtil.dip2px(mContext,155);

        // Splits the screen width, minus 2dp, into seven equal day slots. For example, a 1080 px
        // screen where 2dp converts to 6 px gives (1080-6)/7 = 153 px per day, so the default
        // position of 6 moves the car 918 px.
        step = (mScreenWidth-DisplayUtil.dip2px(mContext,2))/7;

        // Each row has seven items and six gaps between them. After a fixed dp width is
        // subtracted, the remaining width is divided by six and used as the left margin of every
        // item except the first.
        lineDistance = (mScreenWidth-DisplayUtil.dip2px(mContext,188))/6;
        dateDistance = (mScreenWidth-DisplayUtil.dip2px(mContext,258))/6;
        // The float cast keeps the fraction. Position 6 gives 6/7*5000 = 4285 ms, while position 3
        // gives 2142, which is raised to minTime, 3000.
        mTime = (int) (((float)position / 7) * maxTime);
        if(mTime < minTime){
            mTime = minTime;
        }
        // 7/position is integer division, so position must not be 0, because 7/0 throws
        // ArithmeticException. Positions 4 to 7 give a factor of 1, and position 6 gives 4285,
        // which is raised to 4800. Position 3 gives 3000*2 = 6000, inside the range. Positions 1
        // and 2 exceed the cap and become 7000.
        sunTime = mTime * (7/position);
        if(sunTime > 7000){
            sunTime = 7000;
        }else if(sunTime < 4800){
            sunTime = 4800;
        }
    }

    private void initView(){
        LayoutInflater.from(mContext).inflate(R.layout.sign_in_view,this,true);
        mSun = (ImageView) findViewById(R.id.sign_in_view_sun);
        mCloudTop = (ImageView) findViewById(R.id.sign_in_view_cloud_top);
        mCloudBottom = (ImageView) findViewById(R.id.sign_in_view_cloud_bottom);
        mCar = (ImageView) findViewById(R.id.sign_in_view_car);
        mLineHolder = (LinearLayout) findViewById(R.id.sign_in_view_line_holder);
        mDateHolder = (LinearLayout) findViewById(R.id.sign_in_view_date_holder);
        addLine();
    }

    private void addLine(){
        // Adds exactly seven markers, one per day. getLayoutParams is read after addView because
        // the LinearLayout supplies default LayoutParams when a child without any is added; read
        // before that, it would be null and the cast would fail.
        for(int i=0;i<7;i++){
            ImageView line = new ImageView(mContext);
            line.setImageResource(R.drawable.sign_in_view_line);
            mLineHolder.addView(line);
            mLineHolder.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams dataParams = (LinearLayout.LayoutParams) line.getLayoutParams();
            if(i!=0){
                dataParams.leftMargin = lineDistance;
            }
            dataParams.width = DisplayUtil.dip2px(mContext,22);
            dataParams.height = DisplayUtil.dip2px(mContext,1.5f);
            line.setLayoutParams(dataParams);
        }
    }

    /**
     * 签到的日期
     * */
    public void addBottomDate(List<SignInBean.ClocksBean> clocks, int currentDay){
        // Reads the first seven clocks, so a shorter list throws IndexOutOfBoundsException. Each
        // clock time needs at least five characters. Only its last five are shown, with dashes
        // turned into dots, so text ending "AB-CD" appears as "AB.CD".
        for(int i=0;i<7;i++){
            final TextView date = new TextView(mContext);
            String dateStr = clocks.get(i).getClockTime();
            date.setText(dateStr.substring(dateStr.length()-5,dateStr.length()).replace("-","."));
            date.setTextSize(10.4f);
            if(clocks.get(i).isIsClock()){
                date.setTextColor(Color.parseColor("#4ae38e"));
            }else{
                date.setTextColor(Color.parseColor("#197b14"));
            }
            // currentDay is 1-based, and white for that day overrides the signed or unsigned
            // colour chosen just above. Calling this method again appends another seven dates
            // rather than replacing the existing ones.
            if(i==currentDay-1){
                date.setTextColor(Color.parseColor("#ffffff"));
            }
            date.setGravity(Gravity.CENTER);
            mDateHolder.addView(date);
            LinearLayout.LayoutParams dataParams = (LinearLayout.LayoutParams) date.getLayoutParams();
            if(i!=0){
                dataParams.leftMargin = dateDistance;
            }
            dataParams.width = DisplayUtil.dip2px(mContext,34);
            dataParams.height = DisplayUtil.dip2px(mContext,15);
            date.setLayoutParams(dataParams);
        }
    }

    /**
     * 太阳升起的动画
     * */
    private void startSunAnim(){
            // The control point sits 80 px left of the screen centre at mControlY, which is above
            // the view's top because it is negative. The curve itself runs from the left edge to
            // 160 px short of the right edge, both ends at mViewHeight.
            BezierEvaluator bezierEvaluator = new BezierEvaluator(new PointF(mScreenWidth/2 - 80,mControlY));
                ValueAnimator mSunAnim = ValueAnimator.ofObject(bezierEvaluator,
                        new PointF(0,mViewHeight),
                        new PointF(mScreenWidth-160,mViewHeight));
                mSunAnim.setDuration(sunTime);
                mSunAnim .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        PointF point = (PointF) valueAnimator.getAnimatedValue();
                        // A frame is applied only while x lies within step*position, so the sun
                        // stops at the car's end distance while the animator keeps running until
                        // sunTime ends.
                        if(point.x >= 0 && point.x <= (step*position)){
                            mSun.setX(point.x);
                            mSun.setY(point.y);
                        }
                    }
                });
                mSunAnim.start();
    }

    /**
     * 云飘动的动画
     * */
    private void startCloudAnim(){
        // Both clouds start left of their laid-out positions, offset by -50dp and -240dp, and
        // drift to an offset of the full screen width over mTime, the same duration the car uses.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mCloudTop, "translationX", DisplayUtil.dip2px(mContext, -50), mScreenWidth);
        anim.setDuration(mTime);
        anim.start();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(mCloudBottom, "translationX", DisplayUtil.dip2px(mContext, -240), mScreenWidth);
        anim1.setDuration(mTime);
        anim1.start();
    }

    /**
     * 车移动的动画
     * */
    private void startCarAnim(){
        // A new drawable is loaded and started on every call. When the slide ends, the frame
        // animation is stopped and the background is replaced with sign_in_view_car_first.
        final AnimationDrawable carAnim =(AnimationDrawable)getResources().getDrawable(R.drawable.sign_in_view_car);
        mCar.setBackgroundDrawable(carAnim);
        carAnim.start();
        ObjectAnimator carTransAnim = ObjectAnimator.ofFloat(mCar, "translationX", 0, step*position);
        carTransAnim.setDuration(mTime);
        carTransAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                carAnim.stop();
                mCar.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sign_in_view_car_first));
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        carTransAnim.start();
    }

    /**
     * 签到几天了
     * */
    public void setStep(int position){
        // position drives both the durations computed in initSize and the distances used by the
        // animations, so it must be set before initSize runs. Each call starts a new set of
        // animators without cancelling earlier ones.
        this.position = position;
        initSize();
        startAnim();
    }

    /**
     * 入口动画
     * */
    private void startAnim(){
        startSunAnim();
        startCloudAnim();
        startCarAnim();
    }

}
