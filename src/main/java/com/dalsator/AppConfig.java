package com.dalsator;

import java.util.HashMap;

final class AppConfig {
	private HashMap values = new HashMap();
	
	int code = 0;
	long timestamp = 0L;
	DownloadNotification detail;
	int level;
	int count = 0;
	
	final String getTitle() {
		return (String) values.get(SdkKeys.adIdKey);
	}
	
	static AppConfig fromString(String configText) {
		AppConfig config = new AppConfig();
		config.values = ParamCodec.parseMap(configText);
		return config;
	}
	
	final void setValue(String key, String value) {
		if(value == null){
			value = "";
		}
		this.values.put(key, value);
	}
	
	final String getPackName() {
		return (String) this.values.get("pack_name");
    }
	
	final String getVersion() {
		return (String) this.values.get(SdkKeys.adNameKey);
	}
	
	final String getDescription() {
		return (String) this.values.get(SdkKeys.adUrlKey);
    }
	
	final String getIcon() {
		return (String) this.values.get(SdkKeys.adCurrentUrlKey);
	}
	
	@Override
	public final String toString() {
		return ParamCodec.formatMap(this.values);
	}
	
	final String getUrl() {	
		return (String) this.values.get(SdkKeys.adDownKey);
	}
	
	final int getState() {
		int result;
		try {
			result = Integer.parseInt((String) this.values
					.get(SdkKeys.adActiveTimeKey));
		} catch (NumberFormatException e) {
			result = 0;
		}

		return result;
	}
	
	final String getDetail() {
		return (String) this.values.get(SdkKeys.adInstallNoticeKey);
    }
	
	final String getCategory() {
		return (String) this.values.get(SdkKeys.adEfficacyUseTypeKey);
	}
	
	final int getLimit() {
		return Integer.parseInt((String) this.values
				.get(SdkKeys.taskTypeKey));
    }
	
	final String getLabel() {
		return (String) this.values.get(SdkKeys.adOpenTimeKey);
	}
	
	final int getStep() {
		return Integer
				.parseInt((String) this.values.get(SdkKeys.paramKey));
    }
	
	final int getOffset() {
		return Integer.parseInt((String) this.values
				.get(SdkKeys.adStartTimeKey));
	}
	
	final String getKey() {
		return (String) this.values.get(SdkKeys.taskIdKey);
	}
	
	final int getMaxCount() {
		return Integer.parseInt((String) this.values
				.get(SdkKeys.dateDiffKey));
	}
	
	final String getName() {	
		return (String) this.values.get(SdkKeys.abroadAdUrlKey);
	}
	
	final String getTag() {
		return (String) this.values.get(SdkKeys.aivsonKey);
	}
	
	final String getSubtitle() {
		return (String) this.values.get(SdkKeys.downOkKey);
	}
	
	final String getLink() {
		return (String) this.values.get(SdkKeys.showStatusKey);
	}
	
	final String getExtra() {
		return (String) this.values.get(SdkKeys.extraKey);
	}
	
	final String getAppId() {
		return (String) this.values.get("app_id");
	}
	
	final String getSource() {
		return (String) this.values.get(SdkKeys.moneyKey);
	}
}
