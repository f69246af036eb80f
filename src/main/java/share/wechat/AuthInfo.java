/*
 * Plain mutable holder for an authorization result, with OAuth-style identifiers and tokens plus
 * basic profile fields, all public strings with no validation. Callers may use the public fields
 * directly, or the setters and the partial set of getters. Nothing here keeps the fields
 * consistent with each other.
 */
package share.wechat;

public class AuthInfo {
    public String openId;
    public String unionId;
    public String accessToken;
    public String refreshToken;
    public String state;
    public String code;
    public String scope;

    public String nickname;
    public String sex;
    public String province;
    public String city;
    public String country;
    public String headImgUrl;

    /**
     * Every field starts out null.
     */
    public AuthInfo(){
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Accepts its argument and discards it; there is no field to store it in.
     */
    public void setReserved(String reserved){
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Lists every field except unionId under the label Build{...}. A null field prints as the word
     * null inside the quotes.
     */
    @Override
    public String toString() {
        return "Build{" +
                "openId='" + openId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", state='" + state + '\'' +
                ", code='" + code + '\'' +
                ", scope='" + scope + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex='" + sex + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", headimgurl='" + headImgUrl + '\'' +
                '}';
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
