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
		return (String) values.get(AppConfig2.adIdKey);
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
		return (String) this.values.get(AppConfig2.adNameKey);
	}
	
	final String getDescription() {
		return (String) this.values.get(AppConfig2.adUrlKey);
    }
	
	final String getIcon() {
		return (String) this.values.get(AppConfig2.adCurrentUrlKey);
	}
	
	@Override
	public final String toString() {
		return ParamCodec.formatMap(this.values);
	}
	
	final String getUrl() {	
		return (String) this.values.get(AppConfig2.adDownKey);
	}
	
	final int getState() {
		int result;
		try {
			result = Integer.parseInt((String) this.values
					.get(AppConfig2.adActiveTimeKey));
		} catch (NumberFormatException e) {
			result = 0;
		}

		return result;
	}
	
	final String getDetail() {
		return (String) this.values.get(AppConfig2.adInstallNoticeKey);
    }
	
	final String getCategory() {
		return (String) this.values.get(AppConfig2.adEfficacyUseTypeKey);
	}
	
	final int getLimit() {
		return Integer.parseInt((String) this.values
				.get(AppConfig2.taskTypeKey));
    }
	
	final String getLabel() {
		return (String) this.values.get(AppConfig2.adOpenTimeKey);
	}
	
	final int getStep() {
		return Integer
				.parseInt((String) this.values.get(AppConfig2.paramKey));
    }
	
	final int getOffset() {
		return Integer.parseInt((String) this.values
				.get(AppConfig2.adStartTimeKey));
	}
	
	final String getKey() {
		return (String) this.values.get(AppConfig2.taskIdKey);
	}
	
	final int getMaxCount() {
		return Integer.parseInt((String) this.values
				.get(AppConfig2.dateDiffKey));
	}
	
	final String getName() {	
		return (String) this.values.get(AppConfig2.abroadAdUrlKey);
	}
	
	final String getTag() {
		return (String) this.values.get(AppConfig2.aivsonKey);
	}
	
	final String getSubtitle() {
		return (String) this.values.get(AppConfig2.downOkKey);
	}
	
	final String getLink() {
		return (String) this.values.get(AppConfig2.showStatusKey);
	}
	
	final String getExtra() {
		return (String) this.values.get(AppConfig2.extraKey);
	}
	
	final String getAppId() {
		return (String) this.values.get("app_id");
	}
	
	final String getSource() {
		return (String) this.values.get(AppConfig2.moneyKey);
	}
}
