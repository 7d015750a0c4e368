/*
 * Sign-in reward picker with three reward slots filled from a list of wins. init sorts each win
 * into slotWins by its type id, writes the slot text and picks the third slot's background. When
 * the user taps a slot, startAnim hides the outer slots and restyles the middle one to look like
 * the tapped slot. It then bounces the middle slot, and when the animation ends it hands slotWins
 * at the tapped index to OnCheckReward and cancels the dialog.
 */
package com.velvetia.gameguess.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvetia.gameguess.R;
import com.velvetia.gameguess.mode.SignInReward;
import com.syvolio.android.base.YebBaseDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 签到动画
 *
 */
public class SignInDialog extends YebBaseDialog implements View.OnClickListener {

    /**
     * Called once, after the animation ends. If it is null, the result is dropped.
     */
    private OnCheckReward mListener;

    public interface OnCheckReward {
        void onCheck(SignInReward.WinsBean win);
    }

    private RelativeLayout rewardFirst;
    private RelativeLayout rewardSecond;
    private RelativeLayout rewardThird;

    private TextView rewardFirstDesc;
    private TextView rewardSecondDesc;
    private TextView rewardThirdDesc;

    /**
     * Wins indexed by slot: 0 is first, 1 is second, 2 is third. A slot that no win matched stays
     * null.
     */
    private SignInReward.WinsBean[] slotWins = new SignInReward.WinsBean[3];

    /**
     * Slot index of the last tap, read when the animation ends.
     */
    private int current = 0;

    /**
     * Type of the third slot's first reward. It is kept so that startAnim(2) can give the middle
     * slot the same background.
     */
    private int type = 0;

    public SignInDialog(Context context, List<SignInReward.WinsBean> wins, OnCheckReward listener) {
        super(context, R.layout.dialog_sign_in);
        // init writes into the text views found in initView, so those must already exist when this
        // runs. mListener is assigned afterwards and is read only when the animation ends.
        init(wins);
        mListener = listener;
    }

    @Override
    protected void initView() {
        rewardFirst = (RelativeLayout) findViewById(R.id.dialog_sign_in_reward_first);
        rewardFirstDesc = (TextView) rewardFirst.findViewById(R.id.dialog_sign_in_text);
        rewardFirst.setBackgroundResource(R.drawable.bg_dialog_reward_first);
        rewardSecond = (RelativeLayout) findViewById(R.id.dialog_sign_in_reward_second);
        rewardSecondDesc = (TextView) rewardSecond.findViewById(R.id.dialog_sign_in_text);
        rewardSecond.setBackgroundResource(R.drawable.bg_dialog_reward_second);
        rewardThird = (RelativeLayout) findViewById(R.id.dialog_sign_in_reward_third);
        rewardThirdDesc = (TextView) rewardThird.findViewById(R.id.dialog_sign_in_text);
        rewardThird.setBackgroundResource(R.drawable.bg_dialog_reward_third);
    }

    /**
     * A win with id 5 goes to slot 0, id 8 to slot 1 and id 7 to slot 2. Other ids are skipped,
     * and a later win with the same id overwrites the earlier one. Each matched win needs at least
     * one clock reward, because get(0) throws on an empty list.
     */
    private void init(List<SignInReward.WinsBean> wins) {
        for (SignInReward.WinsBean win : wins) {
            int id = win.getEveryTypes().getId();
            switch (id) {
                case 5:
                    slotWins[0] = win;
                    rewardFirstDesc.setText(win.getClockRewards().get(0).getContent());
                    break;
                case 8:
                    slotWins[1] = win;
                    rewardSecondDesc.setText(win.getClockRewards().get(0).getContent());
                    break;
                case 7:
                    slotWins[2] = win;
                    rewardThirdDesc.setText(win.getClockRewards().get(0).getContent());
                    // For example, a third-slot reward of type 7 stores 7 here and switches the
                    // slot to the null background through getThirdBg.
                    type = win.getClockRewards().get(0).getType();
                    rewardThird.setBackgroundResource(getThirdBg(win.getClockRewards().get(0).getType()));
                    break;
            }
        }
    }

    /**
     * Type 7 selects bg_dialog_reward_null; any other value keeps bg_dialog_reward_third.
     */
    private int getThirdBg(int type) {
        int id = R.drawable.bg_dialog_reward_third;

        if (type == 7) {
            id = R.drawable.bg_dialog_reward_null;
        }
        return id;

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        rewardFirst.setOnClickListener(this);
        rewardSecond.setOnClickListener(this);
        rewardThird.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_sign_in_reward_first:
                startAnim(0);
                break;
            case R.id.dialog_sign_in_reward_second:
                startAnim(1);
                break;
            case R.id.dialog_sign_in_reward_third:
                startAnim(2);
                break;
        }
    }

    private Timer mTimer;

    private void startAnim(int i) {
        // The middle slot becomes the display for the chosen reward, so its click is turned off at
        // once. This stops a second tap from restarting the animation, while the outer slots are
        // hidden.
        rewardSecond.setClickable(false);
        rewardFirst.setVisibility(View.GONE);
        rewardThird.setVisibility(View.GONE);
        switch (i) {
            case 0:
                rewardSecond.setBackgroundResource(R.drawable.bg_dialog_reward_first);
                break;
            case 1:
                rewardSecond.setBackgroundResource(R.drawable.bg_dialog_reward_second);
                break;
            case 2:
                // This uses the stored type, so the middle slot matches the third slot's
                // background, for example the null background when the type is 7.
                rewardSecond.setBackgroundResource(getThirdBg(type));
                break;

        }


        // The tapped slot index later picks the entry that filled that slot, so that slot must
        // have been filled.
        current = i;
        // Scales the middle slot from 1.0 to 1.3 times on both axes over 1000 ms, with a bounce at
        // the end.
        PropertyValuesHolder h1 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.3f);
        PropertyValuesHolder h2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.3f);
        ObjectAnimator rewardAnim;
        rewardAnim = ObjectAnimator.ofPropertyValuesHolder(rewardSecond, h1, h2);
        BounceInterpolator interpolator = new BounceInterpolator();
        rewardAnim.setInterpolator(interpolator);
        rewardAnim.setDuration(1000);
        rewardAnim.start();

        rewardAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // All three slots stop taking clicks before the reward is reported.
                rewardFirst.setClickable(false);
                rewardSecond.setClickable(false);
                rewardThird.setClickable(false);
                if (mListener != null) {
                    mListener.onCheck(slotWins[current]);
                }
                // cancel is used rather than dismiss, so any cancel listener also runs, after the
                // reward has been reported.
                cancel();

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    /**
     * Cancels the dialog 2000 ms later from the Timer's own background thread.
     */
    private void scheduleCancle() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                SignInDialog.this.cancel();

            }
        };

        mTimer = new Timer();
        mTimer.schedule(task, 2000);
    }
}
