/*
 * Carries what a share action needs: one title, a separate text for each of WeChat, QQ, Qzone and
 * Weibo, three URL fields, an image path and an image URL, and a WeChat Moments title. Every field
 * starts null and changes only through its setter. Nothing checks or links the fields, so whoever
 * builds the bean must set each text and title that the chosen platform uses.
 */
package share;

/**
 * 分享内容: 各平台的标题、文字、链接和图片
 */
public class ShareBean {
    private String title;
    /**
     * The platform texts are kept apart, so setting one leaves the other three null.
     */
    private String wechatText;
    private String QQText;
    private String qzoneText;
    private String weiboText;
    private String titleUrl;
    private String siteUrl;
    private String url;
    /**
     * imagePath and imageUrl are independent; setting one does not clear the other.
     */
    private String imagePath;
    private String imageUrl;
    private String wechatMomentsTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWechatText() {
        return wechatText;
    }

    public void setWechatText(String wechatText) {
        this.wechatText = wechatText;
    }

    public String getQQText() {
        return QQText;
    }

    public void setQQText(String QQText) {
        this.QQText = QQText;
    }

    public String getQzoneText() {
        return qzoneText;
    }

    public void setQzoneText(String qzoneText) {
        this.qzoneText = qzoneText;
    }

    public String getWeiboText() {
        return weiboText;
    }

    public void setWeiboText(String weiboText) {
        this.weiboText = weiboText;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWechatMomentsTitle() {
        return wechatMomentsTitle;
    }

    public void setWechatMomentsTitle(String wechatMomentsTitle) {
        this.wechatMomentsTitle = wechatMomentsTitle;
    }
}
