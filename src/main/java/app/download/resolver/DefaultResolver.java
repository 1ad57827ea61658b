package app.download.resolver;

import app.download.info.DownloadInfo;

//下载地址解析器
public class DefaultResolver extends BaseResolver {

    public static synchronized DefaultResolver getInstance(){
        if(instance == null){
            instance = new DefaultResolver();
        }
        return instance;
    }
    
    private static DefaultResolver instance;
    
    
	@Override
	public String resolve(DownloadInfo info, String url) {
		return info.getRealUrl();
	}

}
