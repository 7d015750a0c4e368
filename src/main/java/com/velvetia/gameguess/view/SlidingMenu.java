package com.velvetia.gameguess.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Side menu of the main screen: the first child is the menu, the second the content. Opening the
 * menu slides the content to the right by the menu's width and shows the menu behind it.
 */
public class SlidingMenu extends FrameLayout {

    private View menu;
    private View content;
    private boolean menuShowing;

    public SlidingMenu(Context context) {
        super(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        menu = getChildAt(0);
        content = getChildAt(1);
        menu.setVisibility(View.INVISIBLE);
        // A tap on the slid-away content closes the menu.
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent(true);
            }
        });
        content.setClickable(false);
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle(boolean animate) {
        if (menuShowing) {
            showContent(animate);
        } else {
            showMenu(animate);
        }
    }

    public void showMenu(boolean animate) {
        menuShowing = true;
        menu.setVisibility(View.VISIBLE);
        content.setClickable(true);
        slideTo(menu.getLayoutParams().width > 0 ? menu.getLayoutParams().width : menu.getWidth(), animate);
    }

    public void showContent(boolean animate) {
        menuShowing = false;
        content.setClickable(false);
        slideTo(0, animate);
        if (!animate) {
            menu.setVisibility(View.INVISIBLE);
        }
    }

    private void slideTo(final int x, boolean animate) {
        content.animate().cancel();
        if (!animate) {
            content.setTranslationX(x);
            return;
        }
        content.animate().translationX(x).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!menuShowing) {
                    menu.setVisibility(View.INVISIBLE);
                }
            }
        }).start();
    }
}
