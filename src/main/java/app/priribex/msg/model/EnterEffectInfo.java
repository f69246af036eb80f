/*
 * Plain holder for one entrance effect, with public fields that each have a setter and no getter,
 * so readers use the fields directly. Nothing is checked or defaulted here: unset strings stay
 * null and unset numbers stay 0.
 */
package app.priribex.msg.model;

/**
 * Entrance effect display data, filled by TipInfo.parseEffectInfo. Colour fields come through
 * PririBexUtils.normalizeColorHex and URL fields through PririBexUtils.getImageUrl.
 */
public class EnterEffectInfo {

    public int effectType; //特效类型
    public String nicknameColor; //用户名颜色
    public String otherTextColor; //展示文本颜色
    public String baseUrl; //背景图
    public String carUrl; //座驾
    public String text; //文本内容
    /**
     * TipInfo.parseEffectInfo fills this from the JSON key video_id, so it is 0 when that key is
     * missing.
     */
    public int animResId;  //动画资源
    public String animLabelColor;  //动画背景颜色
    public String animTextColor;  //动画文字颜色

    public void setAnimResId(int animResId) {
        this.animResId = animResId;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setCarUrl(String carUrl) {
        this.carUrl = carUrl;
    }

    public void setNicknameColor(String nicknameColor) {
        this.nicknameColor = nicknameColor;
    }

    public void setOtherTextColor(String otherTextColor) {
        this.otherTextColor = otherTextColor;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Labels carry an m prefix the fields lack, so effectType prints as mEffectType; string
        // values are quoted and numbers are not.
        return "EnterEffectInfo{" +
                "mEffectType=" + effectType +
                ", mNicknameColor='" + nicknameColor + '\'' +
                ", mOtherTextColor='" + otherTextColor + '\'' +
                ", mBaseUrl='" + baseUrl + '\'' +
                ", mCarUrl='" + carUrl + '\'' +
                ", mText='" + text + '\'' +
                ", mAnimResId=" + animResId +
                ", mAnimLabelColor='" + animLabelColor + '\'' +
                ", mAnimTextColor='" + animTextColor + '\'' +
                '}';
    }

    public void setAnimLabelColor(String animLabelColor) {
        this.animLabelColor = animLabelColor;
    }

    public void setAnimTextColor(String animTextColor) {
        this.animTextColor = animTextColor;
    }
}
