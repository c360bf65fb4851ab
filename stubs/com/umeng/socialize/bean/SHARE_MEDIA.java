// Stand-in for the Umeng share SDK's SHARE_MEDIA: the platforms a sign-in or a share goes to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    QQ,
    FACEBOOK
}
