/*
 * Empty PopupWindow subclass. It declares no constructor, so it can only be created with no
 * arguments.
 */
package com.velvetia.gameguess.view;

import android.widget.PopupWindow;

public class TopPopWindow extends PopupWindow {
}
