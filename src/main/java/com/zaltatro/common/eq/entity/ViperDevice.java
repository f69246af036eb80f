/*
 * Holds the entities for tuning devices: a Brand, a Model that belongs to a Brand and carries one
 * Effect, and the Effect with its download URLs. Each type is built from server JSON by a static
 * fromJson, turned back into JSON by toJson, and is Parcelable so it can be passed between Android
 * components. Each parcel constructor must read its fields in exactly the order writeToParcel
 * writes them. Model nests its Brand and Effect both in JSON and in parcels. Equality is by
 * identifiers only, and Effect also maps its download URLs to local file paths under
 * EQManager.filesV2Dir.
 */
package com.zaltatro.common.eq.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.orientation.EQManager;
import app.net.url.UrlUtils;
import app.util.FileUtils;
import app.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调音设备相关的 Entity
 */
public class ViperDevice {

    /**
     * A device brand whose identity is brandId alone, so equals and hashCode ignore the name,
     * logo, model count and flag.
     */
    public static class Brand implements Parcelable {

        public int brandId;
        public String logo;
        public String brandName;
        /**
         * Kept as a String, copied as-is from the "model_count" key.
         */
        public String modelCount;

        /**
         * Integer flag, defaulting to 0 when built with the four-argument constructor or when the
         * JSON has no "flag" key.
         */
        public int flag;

        public Brand() {

        }

        public Brand(int brandId, String logo, String brandName, String modelCount) {
            this(brandId, logo, brandName, modelCount, 0);
        }

        public Brand(int brandId, String logo, String brandName, String modelCount, int flag) {
            this.brandId = brandId;
            this.logo = logo;
            this.brandName = brandName;
            this.modelCount = modelCount;
            this.flag = flag;
        }

        /**
         * Returns null for null input. Missing keys fall back to optInt's 0 and optString's empty
         * string, so parsing "{}" gives brandId 0 and empty strings rather than null fields.
         */
        public static Brand fromJson(JSONObject data) {
            if (data == null) {
                return null;
            }
            Brand brand = new Brand();
            brand.brandId = data.optInt("brand_id");
            brand.brandName = data.optString("brand");
            brand.logo = data.optString("logo");
            brand.modelCount = data.optString("model_count");
            brand.flag = data.optInt("flag");
            return brand;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Comparing exact classes instead of using instanceof means a subclass instance never
            // equals a Brand, which keeps equals symmetric.
            if (o == null || Brand.class != o.getClass()) {
                return false;
            }

            Brand brand = (Brand) o;

            return brandId == brand.brandId;

        }

        @Override
        public int hashCode() {
            // The hash is brandId itself, which stays consistent with equals because both use only
            // that field.
            return brandId;
        }

        public int getBrandId() {
            return brandId;
        }

        public String getLogo() {
            return logo;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getModelCount() {
            return modelCount;
        }

        public int getFlag() {
            return flag;
        }

        /**
         * Writes the same keys fromJson reads, so a Brand survives a toJson then fromJson round
         * trip. Model.toJson builds on this object and adds its own keys to it.
         */
        public JSONObject toJson() {
            JSONObject data = new JSONObject();
            try {
                data.put("brand_id", brandId);
                data.put("brand", brandName);
                data.put("logo", logo);
                data.put("model_count", modelCount);
                data.put("flag", flag);
            } catch (JSONException e) {
                // If a put fails, the error is logged and the partly filled object is still
                // returned.
                LogUtils.handleException(e);
            }
            return data;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // These writes define the parcel layout. Brand(Parcel) reads the same sequence, so a
            // new field must be added at the same position in both methods.
            dest.writeInt(this.brandId);
            dest.writeString(this.logo);
            dest.writeString(this.brandName);
            dest.writeString(this.modelCount);
            dest.writeInt(this.flag);
        }

        /**
         * Required by Parcelable. Model(Parcel) also relies on it indirectly, when readParcelable
         * rebuilds the nested Brand.
         */
        public static final Creator<Brand> CREATOR = new Creator<Brand>() {
            @Override
            public Brand createFromParcel(Parcel source) {
                return new Brand(source);
            }

            @Override
            public Brand[] newArray(int size) {
                return new Brand[size];
            }
        };

        public Brand(Parcel source) {
            this.brandId = source.readInt();
            this.logo = source.readString();
            this.brandName = source.readString();
            this.modelCount = source.readString();
            this.flag = source.readInt();
        }
    }

    /**
     * A model within a Brand that carries one Effect to download. Its identity is the brand,
     * modelId and commendId together.
     */
    public static class Model implements Parcelable {

        public Brand brand;
        public int modelId;
        public String modelName;
        /**
         * Filled from the "comment_id" key.
         */
        public String commendId;
        public String commentCount;
        /**
         * Stored as an int. isUnlocked() treats only the value 1 as unlocked, so 0, 2 or -1 all
         * count as locked.
         */
        public int isUnlocked;
        public String icon;

        public boolean isCommon;
        public int effCount;
        public Effect effect;
        public String bannerUrl;
        public String bannerTarget;

        /**
         * Key names shared by fromJson and toJson (toJson uses FIELD_IS_COMMON), so those keys
         * stay in step.
         */
        public static final String
                FIELD_IS_COMMON = "is_common",
                FIELD_BANNER_URL = "banner_url",
                FIELD_BANNER_TARGET = "banner_target";

        /**
         * The remaining fields keep Java defaults (null, 0, false) until assigned, as fromJson
         * does right after calling this.
         */
        public Model(Brand brand) {
            this.brand = brand;
        }

        public Model(Brand brand, int modelId, String modelName, String commendId, String commentCount, int isUnlocked) {

            this.brand = brand;
            this.modelId = modelId;
            this.modelName = modelName;
            this.commendId = commendId;
            this.commentCount = commentCount;
            this.isUnlocked = isUnlocked;
        }

        public Model(
                Brand brand, int modelId, String modelName,
                String commendId, String commentCount, int isUnlocked, String icon,
                Effect effect, boolean isCommon, int effCount,
                String bannerUrl, String bannerTarget) {

            this(brand, modelId, modelName, commendId, commentCount, isUnlocked);
            this.icon = icon;
            this.effect = effect;
            this.isCommon = isCommon;
            this.effCount = effCount;
            this.bannerUrl = bannerUrl;
            this.bannerTarget = bannerTarget;

        }

        /**
         * Same as the full constructor, but isCommon is derived: it is true only when modelName
         * equals the fixed literal. A null modelName gives false, because equals is called on the
         * literal.
         */
        public Model(
                Brand brand, int modelId, String modelName,
                String commendId, String commentCount, int isUnlocked, String icon,
                Effect effect, int effCount,
                String bannerUrl, String bannerTarget) {

            this(brand, modelId, modelName, commendId, commentCount, isUnlocked);
            this.icon = icon;
            this.effect = effect;
            this.isCommon = "通用耳机".equals(modelName);
            this.effCount = effCount;
            this.bannerUrl = bannerUrl;
            this.bannerTarget = bannerTarget;
        }

        /**
         * Brand is shared by reference, but the Effect is copied through Effect.copy, so changing
         * the copy's effect state leaves the source untouched. src.effect must be non-null.
         */
        public Model(Model src) {
            this.brand = src.brand;
            this.modelId = src.modelId;
            this.modelName = src.modelName;
            this.commendId = src.commendId;
            this.commentCount = src.commentCount;
            this.isUnlocked = src.isUnlocked;
            this.icon = src.icon;
            this.isCommon = src.isCommon;
            this.effCount = src.effCount;
            this.effect = src.effect.copy();
            this.bannerUrl = src.bannerUrl;
            this.bannerTarget = src.bannerTarget;
        }

        /**
         * Returns null if either argument is null. The brand is supplied by the caller rather than
         * read from data. String fields become empty strings when their keys are missing.
         */
        public static Model fromJson(Brand brand, JSONObject data) {
            if (brand == null || data == null) {
                return null;
            }

            Model model = new Model(brand);
            model.modelId = data.optInt("model_id");
            model.commendId = data.optString("comment_id");
            model.modelName = data.optString("model");
            model.commentCount = data.optString("comment_count");
            model.isUnlocked = data.optInt("is_unlocked");
            model.icon = data.optString("model_icon");

            model.isCommon = data.optBoolean(FIELD_IS_COMMON);
            model.effCount = data.optInt("available_sound_count");
            // Effect.fromJson never returns null, so effect is set even when "sound" is absent or
            // is not an object.
            model.effect = Effect.fromJson(data.optJSONObject("sound"));
            model.bannerUrl = data.optString(FIELD_BANNER_URL);
            model.bannerTarget = data.optString(FIELD_BANNER_TARGET);

            return model;
        }

        public Model copy() {
            return new Model(this);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || Model.class != o.getClass()) {
                return false;
            }

            Model model = (Model) o;

            if (modelId != model.modelId) {
                return false;
            }

            // Requires a non-null brand and commendId. fromJson guarantees commendId is at least
            // an empty string.
            if (!brand.equals(model.brand)) {
                return false;
            }

            return commendId.equals(model.commendId);
        }

        @Override
        public int hashCode() {
            // Combines the same three fields as equals, using the usual factor of 31. Example:
            // brandId 5, modelId 7, commendId "" gives (5*31+7)*31+0 = 162*31 = 5022.
            int result = brand.hashCode();
            result = 31 * result + modelId;
            result = 31 * result + commendId.hashCode();
            return result;
        }

        public Brand getBrand() {
            return brand;
        }

        public int getModelId() {
            return modelId;
        }

        public String getModelName() {
            return modelName;
        }

        public String getCommendId() {
            return commendId;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public boolean isUnlocked() {
            return isUnlocked == 1;
        }

        public String getIcon() {
            return icon;
        }

        public boolean isCommon() {
            return isCommon;
        }

        public int getEffCount() {
            return effCount;
        }

        public Effect getEffect() {
            return effect;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getBannerTarget() {
            return bannerTarget;
        }

        /**
         * Starts from brand.toJson, so brand keys and model keys end up in one flat object. The
         * Effect is nested under "sound", which is where fromJson reads it back. effect must be
         * non-null here.
         */
        public JSONObject toJson() {
            JSONObject data = brand.toJson();
            try {
                data.put("model_id", modelId);
                data.put("comment_id", commendId);
                data.put("model", modelName);
                data.put("comment_count", commentCount);
                data.put("is_unlocked", isUnlocked);
                data.put("model_icon", icon);
                data.put(FIELD_IS_COMMON, isCommon);
                data.put("available_sound_count", effCount);
                data.put("sound", effect.toJson());
            } catch (JSONException e) {
                LogUtils.handleException(e);
            }
            return data;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public void setBannerUrl(String mBannerUrl) {
            this.bannerUrl = mBannerUrl;
        }

        public void setBannerTarget(String mBannerTarget) {
            this.bannerTarget = mBannerTarget;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable records the Brand's class before its fields. Model(Parcel) reverses
            // this with readParcelable and Brand's class loader.
            dest.writeParcelable(this.brand, flags);
            dest.writeInt(this.modelId);
            dest.writeString(this.modelName);
            dest.writeString(this.commendId);
            dest.writeString(this.commentCount);
            dest.writeInt(this.isUnlocked);
            dest.writeString(this.icon);
            // The boolean is written as 1 or 0, and the reader treats only 1 as true.
            dest.writeInt(this.isCommon ? 1 : 0);
            dest.writeInt(this.effCount);
            dest.writeParcelable(this.effect, flags);
            dest.writeString(this.bannerUrl);
            dest.writeString(this.bannerTarget);
        }

        public static final Creator<Model> CREATOR = new Creator<Model>() {
            @Override
            public Model createFromParcel(Parcel source) {
                return new Model(source);
            }

            @Override
            public Model[] newArray(int size) {
                return new Model[size];
            }
        };

        /**
         * Reads in exactly the order writeToParcel writes, with nested Brand and Effect restored
         * through their CREATORs.
         */
        public Model(Parcel source) {
            this.brand = source.readParcelable(Brand.class.getClassLoader());
            this.modelId = source.readInt();
            this.modelName = source.readString();
            this.commendId = source.readString();
            this.commentCount = source.readString();
            this.isUnlocked = source.readInt();
            this.icon = source.readString();
            this.isCommon = source.readInt() == 1;
            this.effCount = source.readInt();
            this.effect = source.readParcelable(Effect.class.getClassLoader());
            this.bannerUrl = source.readString();
            this.bannerTarget = source.readString();
        }
    }

    /**
     * Describes one downloadable effect: an id, primary URLs for the pfb and vpf files, one backup
     * URL for each, and a state value.
     */
    public static class Effect implements Parcelable {

        public int id;
        public String pfbDownloadUrl;
        public String vpfDownloadUrl;
        public String pfbDownloadBAKUrl;
        public String vpfDownloadBAKUrl;    // 备用下载地址

        /**
         * Not part of the JSON. It is carried only by the copy constructor and the parcel, and is
         * set through setState.
         */
        public int state;

        public Effect() {

        }

        public Effect(int id, String pfbDownloadUrl, String vpfDownloadUrl,String pfbDownloadBAKUrl, String vpfDownloadBAKUrl) {
            this.id = id;
            this.pfbDownloadUrl = pfbDownloadUrl;
            this.vpfDownloadUrl = vpfDownloadUrl;
            this.pfbDownloadBAKUrl = pfbDownloadBAKUrl;
            this.vpfDownloadBAKUrl = vpfDownloadBAKUrl;
        }

        public Effect(Effect src) {
            this.id = src.id;
            this.pfbDownloadUrl = src.pfbDownloadUrl;
            this.vpfDownloadUrl = src.vpfDownloadUrl;
            this.pfbDownloadBAKUrl = src.pfbDownloadBAKUrl;
            this.vpfDownloadBAKUrl = src.vpfDownloadBAKUrl;
            this.state = src.state;
        }

        /**
         * Null input yields an empty Effect (id 0, null URLs) instead of null. The pfb URL comes
         * from "sound" and the vpf URL from "vpf". For each backup, only the first array element
         * is kept: "sound_bk": ["a","b"] sets pfbDownloadBAKUrl to "a".
         */
        public static Effect fromJson(JSONObject data) {
            if (data == null) {
                return new Effect();
            }

            Effect effect = new Effect();
            effect.id = data.optInt("id");
            effect.pfbDownloadUrl = data.optString("sound");
            effect.vpfDownloadUrl = data.optString("vpf");
            // A key that is present but not an array makes optJSONArray return null. In that case,
            // or when the array is empty, the backup field stays null.
            if (data.has("sound_bk")) {
                JSONArray sound_bk = data.optJSONArray("sound_bk");
                if (sound_bk != null && sound_bk.length() > 0) {
                    effect.pfbDownloadBAKUrl = sound_bk.optString(0);
                }
            }
            // The vpf backup is read from the "bpf_bk" key, which is the same key toJson writes.
            if (data.has("bpf_bk")) {
                JSONArray bpf_bk = data.optJSONArray("bpf_bk");
                if (bpf_bk != null && bpf_bk.length() > 0) {
                    effect.vpfDownloadBAKUrl = bpf_bk.optString(0);
                }
            }

            return effect;

        }

        public Effect copy() {
            return new Effect(this);
        }

        public int getId() {
            return id;
        }

        public String getPfbDownloadUrl() {
            return pfbDownloadUrl;
        }

        public String getVpfDownloadUrl() {
            return vpfDownloadUrl;
        }

        public int getState() {
            return state;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPfbDownloadUrl(String pfbDownloadUrl) {
            this.pfbDownloadUrl = pfbDownloadUrl;
        }

        public void setVpfDownloadUrl(String vpfDownloadUrl) {
            this.vpfDownloadUrl = vpfDownloadUrl;
        }

        public String getPfbDownloadBAKUrl() {
            return pfbDownloadBAKUrl;
        }

        public void setPfbDownloadBAKUrl(String pfbDownloadBAKUrl) {
            this.pfbDownloadBAKUrl = pfbDownloadBAKUrl;
        }

        public String getVpfDownloadBAKUrl() {
            return vpfDownloadBAKUrl;
        }

        public void setVpfDownloadBAKUrl(String vpfDownloadBAKUrl) {
            this.vpfDownloadBAKUrl = vpfDownloadBAKUrl;
        }

        public void setState(int state) {
            this.state = state;
        }


        /**
         * Writes the keys fromJson reads. Each backup array is written only when its URL is
         * non-empty, with a single element, so a round trip keeps the first backup URL. state is
         * not written.
         */
        public JSONObject toJson() {
            JSONObject data = new JSONObject();
            try {
                data.put("id", id);
                data.put("sound", pfbDownloadUrl);
                data.put("vpf", vpfDownloadUrl);

                if (!TextUtils.isEmpty(pfbDownloadBAKUrl)) {
                    JSONArray sound_bk = new JSONArray();
                    sound_bk.put(pfbDownloadBAKUrl);
                    data.put("sound_bk", sound_bk);
                }

                if (!TextUtils.isEmpty(vpfDownloadBAKUrl)) {
                    JSONArray vpf_bk = new JSONArray();
                    vpf_bk.put(vpfDownloadBAKUrl);
                    data.put("bpf_bk", vpf_bk);
                }

            } catch (JSONException e) {
                // On failure the stack trace is printed and the partly built object is still
                // returned.
                e.printStackTrace();
            }
            return data;
        }

        /**
         * Takes the file name from the download URL, encodes it with FileUtils.encodeName, and
         * prefixes EQManager.filesV2Dir directly, with no separator added here. An empty file name
         * yields "" instead of a path.
         */
        public String getPfbFilePath() {
            String fileName = UrlUtils.getFileName(pfbDownloadUrl);
            String encodedName = FileUtils.encodeName(fileName);
            return TextUtils.isEmpty(fileName) ? "" : (EQManager.filesV2Dir + encodedName);
        }

        /**
         * Same derivation as getPfbFilePath, applied to the vpf download URL.
         */
        public String getVpfFilePath() {
            String fileName = UrlUtils.getFileName(vpfDownloadUrl);
            String encodedName = FileUtils.encodeName(fileName);
            return TextUtils.isEmpty(fileName) ? "" :(EQManager.filesV2Dir + encodedName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parcel order is pfb, pfb backup, vpf, vpf backup, which differs from the
            // constructor's argument order. Effect(Parcel) mirrors exactly this order.
            dest.writeInt(this.id);
            dest.writeString(this.pfbDownloadUrl);
            dest.writeString(this.pfbDownloadBAKUrl);
            dest.writeString(this.vpfDownloadUrl);
            dest.writeString(this.vpfDownloadBAKUrl);
            dest.writeInt(this.state);
        }

        public static final Creator<Effect> CREATOR = new Creator<Effect>() {
            @Override
            public Effect createFromParcel(Parcel source) {
                return new Effect(source);
            }

            @Override
            public Effect[] newArray(int size) {
                return new Effect[size];
            }
        };

        /**
         * Must stay in step with writeToParcel: each backup URL is read right after its primary
         * URL.
         */
        public Effect(Parcel source) {
            this.id = source.readInt();
            this.pfbDownloadUrl = source.readString();
            this.pfbDownloadBAKUrl = source.readString();
            this.vpfDownloadUrl = source.readString();
            this.vpfDownloadBAKUrl = source.readString();
            this.state = source.readInt();
        }
    }
}
