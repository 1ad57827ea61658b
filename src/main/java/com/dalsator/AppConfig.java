/*
 * Holds one configuration record as a string map that ParamCodec.parseMap builds and
 * ParamCodec.formatMap writes back, with getters for known keys. String getters return null for
 * absent keys. Every int getter except getAdActiveTime throws NumberFormatException when its key
 * is missing or not a number. The plain fields code, timestamp, detail, level and count sit beside
 * the map and are not included in toString output.
 */
package com.dalsator;

import java.util.HashMap;

final class AppConfig {
	/**
	 * Getters cast each value to String, so the map must hold only strings.
	 */
	private HashMap values = new HashMap();
	
	int code = 0;
	long timestamp = 0L;
	DownloadNotification detail;
	int level;
	int count = 0;
	
	final String getAdId() {
		return (String) values.get(SdkKeys.adIdKey);
	}
	
	static AppConfig fromString(String configText) {
		AppConfig config = new AppConfig();
		// Replaces the empty map with the parsed one, so toString and fromString round-trip only
		// as far as ParamCodec keeps its two formats in step.
		config.values = ParamCodec.parseMap(configText);
		return config;
	}
	
	final void setValue(String key, String value) {
		// A null value is stored as "", so a key that was set reads back as "" rather than null.
		if(value == null){
			value = "";
		}
		this.values.put(key, value);
	}
	
	final String getPackName() {
		return (String) this.values.get("pack_name");
    }
	
	final String getAdName() {
		return (String) this.values.get(SdkKeys.adNameKey);
	}
	
	final String getAdUrl() {
		return (String) this.values.get(SdkKeys.adUrlKey);
    }
	
	final String getAdCurrentUrl() {
		return (String) this.values.get(SdkKeys.adCurrentUrlKey);
	}
	
	@Override
	public final String toString() {
		return ParamCodec.formatMap(this.values);
	}
	
	final String getAdDown() {	
		return (String) this.values.get(SdkKeys.adDownKey);
	}
	
	final int getAdActiveTime() {
		int result;
		try {
			result = Integer.parseInt((String) this.values
					.get(SdkKeys.adActiveTimeKey));
		} catch (NumberFormatException e) {
			result = 0;
		}

		return result;
	}
	
	final String getAdInstallNotice() {
		return (String) this.values.get(SdkKeys.adInstallNoticeKey);
    }
	
	final String getAdEfficacyUseType() {
		return (String) this.values.get(SdkKeys.adEfficacyUseTypeKey);
	}
	
	/**
	 * Unlike getAdActiveTime there is no fallback: a missing or bad value throws
	 * NumberFormatException to the caller.
	 */
	final int getTaskType() {
		return Integer.parseInt((String) this.values
				.get(SdkKeys.taskTypeKey));
    }
	
	final String getAdOpenTime() {
		return (String) this.values.get(SdkKeys.adOpenTimeKey);
	}
	
	final int getParam() {
		return Integer
				.parseInt((String) this.values.get(SdkKeys.paramKey));
    }
	
	final int getAdStartTime() {
		return Integer.parseInt((String) this.values
				.get(SdkKeys.adStartTimeKey));
	}
	
	final String getTaskId() {
		return (String) this.values.get(SdkKeys.taskIdKey);
	}
	
	final int getDateDiff() {
		return Integer.parseInt((String) this.values
				.get(SdkKeys.dateDiffKey));
	}
	
	final String getAbroadAdUrl() {	
		return (String) this.values.get(SdkKeys.abroadAdUrlKey);
	}
	
	final String getAivson() {
		return (String) this.values.get(SdkKeys.aivsonKey);
	}
	
	final String getDownOk() {
		return (String) this.values.get(SdkKeys.downOkKey);
	}
	
	final String getShowStatus() {
		return (String) this.values.get(SdkKeys.showStatusKey);
	}
	
	final String getExtra() {
		return (String) this.values.get(SdkKeys.extraKey);
	}
	
	final String getAppId() {
		return (String) this.values.get("app_id");
	}
	
	final String getMoney() {
		return (String) this.values.get(SdkKeys.moneyKey);
	}
}
