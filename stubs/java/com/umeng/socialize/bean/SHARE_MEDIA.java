/*
 * Stand-in for the Umeng share and third-party sign-in library, which no registry serves: the
 * platforms the app names (WeChat chat and WeChat moments).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
