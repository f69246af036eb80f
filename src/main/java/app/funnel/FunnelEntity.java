/*
 * Carries the ids and flags that describe how a feature was entered. It also holds a hash value
 * that joins a content hash and an album id into one string, and globalCollectionId can be set
 * fluently.
 */
package app.funnel;

/**
 * 某个功能的入口bean
 * 
 */
public class FunnelEntity {
	public int sourceId;
	public int buttonId;
	public int pageId;
	public boolean showType;
	public String extContent;
	public String hashValue;
	public String orderId;
	public String globalCollectionId = "";
	public boolean validDialog;// 是否有效

	/**
	 * Replaces hashValue through buildHashValue, so the field is non-null after any call.
	 */
	public void updateHashValue(String iHashValue, long albumId) {
		hashValue = buildHashValue(iHashValue, albumId);
	}

	public String getHashValue() {
		return hashValue;
	}

	public int getSourceId() {
		return sourceId;
	}

	@Override
	public String toString() {
		return "FunnelEntity{" +
				"sourceId=" + sourceId +
				", buttonId=" + buttonId +
				", pageId=" + pageId +
				", isShowType=" + showType +
				", extContent='" + extContent + '\'' +
				", hashValue='" + hashValue + '\'' +
				", orderId='" + orderId + '\'' +
				", globalCollectionId='" + globalCollectionId + '\'' +
				", isValideDialog=" + validDialog +
				'}';
	}

	/**
	 * Always puts a comma between the two parts. A null hash becomes empty and an album id of 0 is
	 * left out. For example, ("ab", 42) gives "ab,42", (null, 42) gives ",42", and ("ab", 0) gives
	 * "ab,".
	 */
	public static String buildHashValue(String iHashValue, long albumId) {
		StringBuilder sb = new StringBuilder();
		sb.append(iHashValue == null ? "" : iHashValue);
		sb.append(",");
		sb.append(albumId != 0 ? "" + albumId : "");
		return sb.toString();
	}

	public FunnelEntity withGlobalCollectionId(String globalCollectionId) {
		this.globalCollectionId = globalCollectionId;
		return this;
	}

	public String getGlobalCollectionId() {
		return globalCollectionId;
	}
}
