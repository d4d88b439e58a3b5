/*
 * Holds where the library's files live and how it logs, with defaults for all but the domain. The
 * Builder changes only the domain, tag, logs flag and custom ads name, so the folder and config
 * name always keep their defaults. URLs are built by plain concatenation of domain, file path and
 * file name.
 */
package com;

import android.content.Context;

/**
 * Where the library's files are: the server's base URL, the folder on it, and the names of the
 * server config and the custom ads file. A custom ads name without ".json" is fetched encoded
 * first.
 */
public class LibConfigs {

	private String domain;
	/**
	 * The tag AwsLogger writes every line under.
	 */
	private String debugTag = "AwsLib";
	private boolean showLogs;
	private String filePath = "files/";
	private String serverConfigName = "config.json";
	private String customAdsName = "custom_ads";

	public String getDomain() {
		return domain;
	}

	public String getDebugTag() {
		return debugTag;
	}

	public boolean isShowLogs() {
		return showLogs;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getServerConfigName() {
		return serverConfigName;
	}

	public String getCustomAdsName() {
		return customAdsName;
	}

	public static class Builder {
		private final LibConfigs configs = new LibConfigs();

		public Builder setDomain(String domain) {
			configs.domain = domain;
			return this;
		}

		public Builder setDebugTag(String debugTag) {
			configs.debugTag = debugTag;
			return this;
		}

		public Builder setShowLogs(boolean showLogs) {
			configs.showLogs = showLogs;
			return this;
		}

		public Builder setCustomAdsName(String customAdsName) {
			configs.customAdsName = customAdsName;
			return this;
		}

		public LibConfigs build(Context context) {
			return configs;
		}
	}
}
