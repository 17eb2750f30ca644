/*
 * Lazily created shared helper that builds share content for ShareSDK's one-key share UI and shows
 * it. Each share method fills a ShareBean with a title, per-platform texts, URLs and an image path
 * and URL, calls ShareSDK.initSDK, then passes the bean to showShareAll, which forwards to
 * showShare for all platforms. showShare copies the common fields into OnekeyShare, chooses a
 * local or network image, and registers a callback that overwrites the text per platform once the
 * user picks a target. The Context passed to the first getInstance call is kept in a static field
 * and used by every later share.
 */
package share;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.hc.drughealthy.R;
import com.hc.drughealthy.activity.ProductDetailActivity;

import java.io.File;

/**
 * 分享 单例
 * 1，初始化shareSDK方法中加入，ShareSDK.initSDK(this);
 * 2，显示分享，调用showShareAll方法
 */
public class ShareSingleton {
    /**默认分享图片本地地址 */
    public static String DEFAULT_IMAGE_PATH;
    /**分享 服务器key*/
    /*每日情报邀请码二维码*/
    public static final String SHARE_QUIZ_CODE_TITLE = "common_invite_titleContent";//邀请码分享信息
    /**
     * These keys are passed to getShareInfo, which returns uid without looking at them.
     */
    public static final String SHARE_QUIZ_CODE_QZONE = "common_invite_content";
    public static final String SHARE_QUIZ_CODE_WEIBO = "sina_invite_content";
    /*比赛地图*/
    public static final String SHARE_QUIZ_TITLE = "common_share_titleContent";//分享信息
    public static final String SHARE_QUIZ_RESULT_QZONE = "common_share_content";
    public static final String SHARE_QUIZ_RESULT_WEIBO = "sina_share_content";
    /*每日情报赛前*/
    public static final String SHARE_DAILY_SAIQIAN_TITLE = "common_before_titleContent";//分享信息
    public static final String SHARE_DAILY_SAIQIAN_QZONE = "common_before_content";
    public static final String SHARE_DAILY_SAIQIAN_WEIBO = "sina_before_content";
    /*每日情报赛后*/
    public static final String SHARE_DAILY_SAIHOU_TITLE = "common_after_titleContent";//分享信息
    public static final String SHARE_DAILY_SAIHOU_QZONE = "common_after_content";
    public static final String SHARE_DAILY_SAIHOU_WEIBO = "sina_after_content";
    
    /**单例对象 */
    public static ShareSingleton mShareSingleton;
    /**
     * Set only by the constructor, so the Context given on the first getInstance call stays in
     * use; contexts passed later are ignored.
     */
    private static Context mContext;
    /**获取实例化对象
     */
    public static synchronized ShareSingleton getInstance(Context context){
        // synchronized makes concurrent first calls create only one instance.
        if (mShareSingleton == null) {
            mShareSingleton = new ShareSingleton(context);
        }
        return mShareSingleton;
    }
    /**实例化对象，传入分享内容
     */
    private ShareSingleton(Context context) {
        mContext = context;
    }
    
    /**
     * 分享比赛 地图
     */
    public void shareBattleMap(String uid, String url, String imagePath) {
        // Because getShareInfo returns uid, title and both texts all equal uid here.
        String title = getShareInfo(SHARE_QUIZ_TITLE, uid, url, "");
        String battleMap_QZone_text = getShareInfo(SHARE_QUIZ_RESULT_QZONE, uid, url, "");
        String battleMap_weibo_text = getShareInfo(SHARE_QUIZ_RESULT_WEIBO, uid, url, "");
        // The SDK is initialised before showing, as showShare requires.
        ShareSDK.initSDK(mContext);
        ShareBean sb = new ShareBean();
        sb.setTitle(title);
        sb.setWechatText(battleMap_QZone_text);
        sb.setQQText(battleMap_QZone_text);
        sb.setQzoneText(battleMap_QZone_text);
        sb.setWeiboText(battleMap_weibo_text);
        sb.setTitleUrl(url);
        sb.setSiteUrl(url);
        sb.setUrl(url);     
        sb.setImagePath(imagePath);
        // The network share image URL ends with ProductDetailActivity.currentPath as its DD_ID
        // parameter, read at the moment of sharing.
        String imageUrl = "http://m.pharmacy-shop.example/PhoneInterface/htm/pro/proDetial.html?t=0.715645107318428&DD_ID="
                + ProductDetailActivity.currentPath;//网络分享图
        sb.setImageUrl(imageUrl);//设置网络分享图片
        
        // false means a readable local image at imagePath wins and the network URL is only the
        // fallback.
        showShareAll(sb,false);
    }

    /**
     * 分享比赛邀请码二维码
     */
    public void shareInviteCode(String uid) {
        // The same literal text serves as the title URL, site URL and link for this share.
        String url = "分享测试";
        String title = getShareInfo(SHARE_QUIZ_TITLE, uid, url, "");
        String codeTitle = getShareInfo(SHARE_QUIZ_CODE_TITLE, uid, url, "");
        String inviteCode_QZone_text = getShareInfo(SHARE_QUIZ_CODE_QZONE, uid, url, "");
        String inviteCode_weibo_text = getShareInfo(SHARE_QUIZ_CODE_WEIBO, uid, url, "");
        ShareSDK.initSDK(mContext);
        ShareBean sb = new ShareBean();
        sb.setTitle(title);
        // Only this method sets the WeChat Moments title, which the callback applies to both
        // WeChat targets.
        sb.setWechatMomentsTitle(codeTitle);
        sb.setWechatText(inviteCode_QZone_text);
        sb.setQQText(inviteCode_QZone_text);
        sb.setQzoneText(inviteCode_QZone_text);
        sb.setWeiboText(inviteCode_weibo_text);
        sb.setTitleUrl(url);
        sb.setSiteUrl(url);
        sb.setUrl(url);     
        // DEFAULT_IMAGE_PATH may never have been assigned; showShare then falls back to the
        // network image URL.
        sb.setImagePath(DEFAULT_IMAGE_PATH);//设置本地图片
        String imageUrl = "http://m.pharmacy-shop.example/PhoneInterface/htm/pro/proDetial.html?t=0.715645107318428&DD_ID="
                + ProductDetailActivity.currentPath;//网络分享图
        sb.setImageUrl(imageUrl);//设置网络分享图片
        
        showShareAll(sb,false);
    }

    /** 显示所有平台分享  */
    public void showShareAll(ShareBean sb,boolean isShowNetImage){
        // Not silent, not dialog mode and no fixed platform, so the user chooses from the full
        // platform list.
        showShare(false, false, null,sb,isShowNetImage);
    }
    /**显示分享，ShareBean对象，包含分享内容
     * @param silent 是否直接分享
     * @param isDialog 是否以对话框形式显示
     * @param platform 指定分享平台
     * @param sb 分享内容
     * @param isShowNetImage 是否显示网络图片 true 显示网络图片 false显示本地图片
     * 分享之前调用ShareSDK.initSDK(mContext);初始化分享SDK*/
    public void showShare(boolean silent, boolean isDialog, String platform,ShareBean sb,boolean isShowNetImage) {
        // mContext is null only if getInstance was first called with null; nothing is shown in
        // that case.
        if(mContext == null) {
            Log.e("ShareSingleton", "context is null");
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        //是否直接分享
        oks.setSilent(silent);
        if(isDialog) {
            oks.setDialogMode();
        }
        // 分享时Notification的图标和文字
        oks.setNotification(R.drawable.ic_launcher,
                mContext.getString(R.string.app_name));
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(sb.getTitle());
        // text是分享文本，所有平台都需要这个字段  QQ、QQ空间分享需要设置
        oks.setText(sb.getQQText());
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(sb.getUrl());
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用(覆盖微信分享内容)
        oks.setTitleUrl(sb.getTitleUrl());
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(sb.getSiteUrl());
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(mContext.getString(R.string.app_name));
        // 设置本地或网络图片
        if(isShowNetImage) {    //分享网络图片
            // In network mode the image URL is used even if the bean also has a local path.
            oks.setImageUrl(sb.getImageUrl());//确保图片URL合法
        }else {//本地图片不存在时使用网络图片
            // Local mode trace: empty or null path gives the URL; a path to a missing file gives
            // the URL; only an existing file is shared as a local image.
            String imagePath = sb.getImagePath();
            if(!TextUtils.isEmpty(imagePath)){
                File file = new File(imagePath);
                if(file != null && file.exists()){//判断文件是否存在
                    oks.setImagePath(imagePath);
                }else {
                    oks.setImageUrl(sb.getImageUrl());//确保图片URL合法
                }
            }else {
                oks.setImageUrl(sb.getImageUrl());//确保图片URL合法
            }
        }
        // 指定分享平台
        if(platform != null) {
            // A named platform skips the chooser and shares to that platform only.
            oks.setPlatform(platform);
        }
        // 编辑分享内容的回调方法。
        oks.setShareContentCustomizeCallback(new mShareContentCustomizeCallback(sb));
        oks.show(mContext);
    }
    
    /**
     * 获取分享内容
     * @param shareString 分享中对应的key
     * @param uid 分享内容
     * @param url 用户跳转地址
     * @return shareContent 获取信息
     */
    private String getShareInfo(String shareString,String uid,String url,String vs_info){
        // Returns uid as is; the key, url and vs_info arguments do not affect the result.
        return uid;
    }

    /** 自定义分享编辑字段  */
    private class mShareContentCustomizeCallback implements ShareContentCustomizeCallback{
        private ShareBean mShareBean;
        /**传入ShareBean 对象进行处理*/
        public mShareContentCustomizeCallback(ShareBean sb) {
            mShareBean = sb;
        }
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // The chosen platform's name is compared with each platform's NAME constant to pick
            // its text.
            String platformName = platform.getName();
          //从ShareBean中加载各个平台不同的分享信息
            String QQText = mShareBean.getQQText();
            String QzoneText = mShareBean.getQzoneText();
            String wechatText = mShareBean.getWechatText();
            String wechatMomentsTitle = mShareBean.getWechatMomentsTitle();
            String weiboText = mShareBean.getWeiboText();
            // QQ and QZone each replace the common text with their own field from the bean.
            if(QQ.NAME.equals(platformName)) {
                paramsToShare.setText(QQText);
            }
            if(QZone.NAME.equals(platformName)){
                paramsToShare.setText(QzoneText);
            }
            // WeChat friends and Moments share one text; the title is replaced only when the
            // Moments title is non-empty, otherwise the common title remains.
            if(Wechat.NAME.equals(platformName) || WechatMoments.NAME.equals(platformName)) {
            	//支持微信朋友圈分享
            	if(!TextUtils.isEmpty(wechatMomentsTitle))
            		paramsToShare.setTitle(wechatMomentsTitle);
                paramsToShare.setText(wechatText);
            }
            // For both Weibo platforms the '#@_BODY#' marker in the text is replaced with a
            // platform-specific mention; text without the marker stays unchanged. Platforms
            // matching no branch keep the common text set in showShare.
            if(SinaWeibo.NAME.equals(platformName)){
                weiboText = weiboText.replace("#@_BODY#", "@示例分享");
                paramsToShare.setText(weiboText);
            }else if(TencentWeibo.NAME.equals(platformName)){
                weiboText = weiboText.replace("#@_BODY#", "@sharedemo");
                paramsToShare.setText(weiboText);
            }
        }
    } 
}
