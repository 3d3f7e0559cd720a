/*
 * Shares a web link or a local image to WeChat, WeChat Moments or QQ through the Umeng social SDK,
 * using one lazily created singleton. The three public methods differ only in the target platform;
 * each calls share, which picks the media, attaches a listener and starts the share. Outcomes go
 * to the ShareCallback held in the public listener field, which must be set before a share reports
 * back. That field is shared by every share the singleton starts, so a later setShareListener also
 * redirects callbacks that are still pending.
 */
package com.calvetra.share;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.calvetra.utils.LogUtils2;
import com.wljr.wanglibao.R;

import java.io.File;

public class ShareManager {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile ShareManager instance = null;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    public void shareWeixin(Activity activity, String title, String content, String linkUrl, String imgUrl, String imgPath, Boolean isTitleFixed) {
        share(activity, SHARE_MEDIA.WEIXIN, title, content, linkUrl, imgUrl, imgPath, isTitleFixed);
    }

    public void shareWeixinCircle(Activity activity, String title, String content, String linkUrl, String imgUrl, String imgPath, Boolean isTitleFixed) {
        share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, title, content, linkUrl, imgUrl, imgPath, isTitleFixed);
    }

    public void shareQq(Activity activity, String title, String content, String linkUrl, String imgUrl, String imgPath, Boolean isTitleFixed) {
        share(activity, SHARE_MEDIA.QQ, title, content, linkUrl, imgUrl, imgPath, isTitleFixed);
    }

    private void share(Activity activity, SHARE_MEDIA type, String title, String content, String linkUrl, String imgUrl, String imgPath, Boolean isTitleFixed) {
        ShareAction action = new ShareAction(activity);
        // Without a local image path the share is a web card. With a path, only the image is sent,
        // and title, content and link are not attached.
        if (TextUtils.isEmpty(imgPath)) {
            action = addWebMedia(action, activity, title, content, linkUrl, imgUrl);
        } else {
            // For this exact title, or when isTitleFixed is true, the image is loaded from a File;
            // otherwise the path string goes to UMImage directly. isTitleFixed is unboxed only
            // when the title does not match, and a null value then throws.
            if ("告诉壕朋友".equals(title) || isTitleFixed) {
                action.withMedia(new UMImage(activity, new File(imgPath)));
            } else {
                action = addImage(action, activity, imgPath);
            }
        }
        action.setPlatform(type);
        action.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Only the three platforms offered here report back, each with its own code and
                // with a different code for success and for failure. Start and cancel report
                // nothing.
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    LogUtils2.logWarning("微信分享成功");
                    listener.shareRessult("wxs");
                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    LogUtils2.logWarning("朋友圈分享成功");
                    listener.shareRessult("pys");
                } else if (share_media == SHARE_MEDIA.QQ) {
                    LogUtils2.logWarning("QQ分享成功");
                    listener.shareRessult("qqs");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (share_media == SHARE_MEDIA.WEIXIN) {
                    LogUtils2.logWarning("微信分享失败");
                    listener.shareRessult("wxf");
                } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    LogUtils2.logWarning("朋友圈分享失败");
                    listener.shareRessult("pyf");
                } else if (share_media == SHARE_MEDIA.QQ) {
                    LogUtils2.logWarning("QQ分享失败");
                    listener.shareRessult("qqf");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        });
        action.share();
    }

    private ShareAction addImage(ShareAction action, Activity activity, String imgPath) {
        UMImage umImage = new UMImage(activity, imgPath);
        action.withMedia(umImage);
        return action;
    }

    private ShareAction addWebMedia(ShareAction action, Activity activity, String title, String content, String linkUrl, String imgUrl) {
        UMImage umImage;
        // A null or empty imgUrl falls back to the bundled logo drawable as the card's thumbnail.
        if (TextUtils.isEmpty(imgUrl)) {
            umImage = new UMImage(activity, R.drawable.logo_220x220);
        } else {
            umImage = new UMImage(activity, imgUrl);
        }
        UMWeb web = new UMWeb(linkUrl);
        web.setTitle(title);
        web.setThumb(umImage);
        web.setDescription(content);
        action.withMedia(web);
        return action;
    }

    /**
     * Read when the SDK calls back, not when the share starts, so whichever listener is set at
     * that moment is the one notified.
     */
    public ShareCallback listener;

    public void setShareListener(ShareCallback listener) {
        this.listener = listener;
    }

}
