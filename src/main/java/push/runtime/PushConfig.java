/*
 * Holds the push SDK's settings in public mutable fields. The constructor is private, so instances
 * come from the nested Builder, whose build returns the same object it has been filling rather
 * than a copy; setters called after build still change that config. Fields the Builder has no
 * setter for, such as miAppId or deviceId, stay null unless assigned directly.
 */
package push.runtime;

public class PushConfig {

	private PushConfig() {

	}


	public String appId;
	public String appKey;
	public String appSecret;

	public String miAppId;
	public String miAppKey;

	/**
	 * Where each vendor channel reports its token, and the key it signs with; assigned directly, too.
	 */
	public String huaweiReportUrl;
	public String huaweiReportKey;
	public String xiaomiReportUrl;
	public String xiaomiReportKey;
	public String oppoReportUrl;
	public String oppoReportKey;

	public String region;

	public String packageName;
	public String deviceId;

	public String regId;

	public String channel;
	public String token;
	public String alias;

	/**
	 * WebSocket delivery stays on unless setWebSocketEnabled(false) is called.
	 */
	public boolean webSocketEnabled = true;

	public  static  class Builder{
		public PushConfig config = new PushConfig();


		public Builder setAppIdAndKey(String appId, String appKey) {
			this.config.appId = appId;
			this.config.appKey = appKey;
			return this;
		}

		public Builder setAppSecret(String appSecret) {
			this.config.appSecret = appSecret;
			return this;
		}

		public Builder setRegion(String region) {
			this.config.region = region;
			return this;
		}


		public Builder setAlias(String alias) {
			this.config.alias = alias;
			return this;
		}

		public Builder setToken(String token) {
			this.config.token = token;
			return this;
		}

		public Builder setWebSocketEnabled(boolean enabled) {
			this.config.webSocketEnabled = enabled;
			return this;
		}

		public PushConfig build() {
			return this.config;
		}


	}
}
