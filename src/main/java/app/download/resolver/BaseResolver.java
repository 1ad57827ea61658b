package app.download.resolver;

//下载地址解析器
public abstract class BaseResolver implements  UrlResolver  {
}
