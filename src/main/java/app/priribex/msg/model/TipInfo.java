/*
 * Entry tip for one member, holding the nickname, tip text, level, member and an optional
 * EnterEffectInfo. Identity goes by memberId alone, which setMember copies from the member's user
 * id. An effect is made on demand by createEffectInfoIfReady, or parsed from JSON by the static
 * parseEffectInfo.
 */
package app.priribex.msg.model;

import android.text.TextUtils;

import app.priribex.common.PririBexUtils;

import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;

import org.json.JSONObject;

public class TipInfo {

    public String nickName;
    public String tip;
    public boolean enabled;
    public boolean pending;
    public long memberId;
    public EnterEffectInfo effectInfo;
    public PririBexMember member;
    public int level;

    public TipInfo(String nickName, String tip) {
        this.nickName = nickName;
        this.tip = tip;
    }

    public PririBexMember getMember() {
        return member;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTip() {
        return tip;
    }

    public int getLevel() {
        return level;
    }

    public void createEffectInfoIfReady() {
        // An existing effect is kept. A new one, with effect type 1, is made only when both
        // pending and enabled are true, so a single false flag leaves effectInfo null.
        if (effectInfo != null)
            return;
        if (pending && enabled) {
            effectInfo = new EnterEffectInfo();
            effectInfo.setEffectType(1);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TipInfo.class != o.getClass()) return false;
        else {
            TipInfo tipInfo = (TipInfo) o;
            // Only memberId is compared, so two tips with different nicknames or text are equal if
            // they belong to the same member. hashCode folds the same id's high and low 32 bits
            // with XOR, as Long.hashCode does.
            return memberId == tipInfo.memberId;
        }
    }

    @Override
    public int hashCode() {
        return (int) (memberId ^ (memberId >>> 32));
    }

    @Override
    public String toString() {
        return "TipInfo{" +
                "nickName='" + nickName + '\'' +
                ", tip='" + tip + '\'' +
                '}';
    }

    public void setMember(PririBexMember member) {
        this.member = member;
        // A null member clears the reference but keeps the previous memberId, so equality stays
        // tied to the old member.
        if (member != null) {
            memberId = member.getUserId();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setEffectInfo(EnterEffectInfo effectInfo) {
        this.effectInfo = effectInfo;
    }

    public static EnterEffectInfo parseEffectInfo(String json) {

        // Null or empty input returns null without parsing.
        if(TextUtils.isEmpty(json)) {
            return null;
        }

        // Missing keys read as 0 for numbers and as an empty string for text before the
        // PririBexUtils conversions. Malformed JSON, or any exception from those conversions, is
        // printed and null is returned.
        try {
            JSONObject jsonObject = new JSONObject(json);
            EnterEffectInfo effectInfo = new EnterEffectInfo();

            effectInfo.setEffectType(jsonObject.optInt("type"));
            effectInfo.setNicknameColor(PririBexUtils.normalizeColorHex(jsonObject.optString("nickname_color")));
            effectInfo.setOtherTextColor(PririBexUtils.normalizeColorHex(jsonObject.optString("other_color")));
            effectInfo.setBaseUrl(PririBexUtils.getImageUrl(jsonObject.optString("base_map")));
            effectInfo.setCarUrl(PririBexUtils.getImageUrl(jsonObject.optString("car_url")));
            effectInfo.setText(jsonObject.optString("text"));
            effectInfo.setAnimResId(jsonObject.optInt("video_id"));
            effectInfo.setAnimLabelColor(PririBexUtils.normalizeColorHex(jsonObject.optString("bg_color")));
            effectInfo.setAnimTextColor(PririBexUtils.normalizeColorHex(jsonObject.optString("text_color")));
            return effectInfo;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
