/*
 * Fetches text over HTTP and downloads files to disk. getFromUrl and postToUrl each build a fresh
 * Apache DefaultHttpClient and read the UTF-8 response body line by line. Both shut the client's
 * connection manager down in finally and return an empty string when the body is missing or the
 * call fails. downloadFile and downloadFileVerified use HttpURLConnection, stream the body into a
 * file in fixed-size chunks and report success as a boolean. downloadFile first rewrites the URL
 * with UrlUtil.encode. No state is shared between calls apart from the log tag.
 */
package com.quametec.activity.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * @func 通过传入url和param字符串信息获取服务器上相应内容
 */
public class HttpUtil {
    /**
     * Tag passed to Logger so postToUrl's messages name this class.
     */
    private static final String TAG = HttpUtil.class.getSimpleName();

    public static String getFromUrl(String url) {
        // Stays empty unless the whole body is read, so callers get "" for a null entity or any
        // exception, never null.
        String str = "";
        HttpClient httpClient = null;
        HttpEntity httpEntity = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        StringBuffer result = null;

        try {
            httpClient = new DefaultHttpClient();

            HttpParams params = httpClient.getParams();
            // UTF-8 content charset; the connect and socket-read timeouts are 6000 ms each.
            params.setParameter("http.protocol.content-charset", "UTF-8");
            HttpConnectionParams.setConnectionTimeout(params, 6000);
            HttpConnectionParams.setSoTimeout(params, 6000);
            HttpGet httpGet = new HttpGet(url);

            HttpResponse httpRes = httpClient.execute(httpGet);
            httpEntity = httpRes.getEntity();
            if (null == httpEntity) {
                return str;
            }
            result = new StringBuffer("");

            isr = new InputStreamReader(httpEntity.getContent(), "UTF-8");
            reader = new BufferedReader(isr, 8 * 1024);
            String line = "";
            // readLine strips line terminators, so a multi-line body is joined without separators,
            // e.g. "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            str = result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each call owns its client, so shutting down its connection manager releases every
            // connection it opened; nothing is reused between calls.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        return str;
    }

    /**
     * func 通过传入url字符串 参数map将对应服务器网站的响应信息进行返回 首先获取客户端httpClient  httpEntity实体
     */
    public static String postToUrl(String url, Map map) {
        String str = "";
        HttpClient httpClient = null;
        HttpEntity httpEntity = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        StringBuffer result = null;

        Logger.log(TAG, "getFromUrlPost-------------");

        httpClient = new DefaultHttpClient();
        HttpParams params = httpClient.getParams();
        params.setParameter("http.protocol.content-charset", "UTF-8");
        // The connect and read timeouts here are 10 seconds each, longer than the 6000 ms used by
        // getFromUrl.
        HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
        HttpConnectionParams.setSoTimeout(params, 10 * 1000);

        // 将参数作为表单内容设置到请求中
        HttpPost httpPost = new HttpPost(url);
        try {
            // When map is null no entity is set, and the POST is sent without a body.
            if (null != map) {
                // Keys and values are cast to String, so a non-String entry throws
                // ClassCastException, which the catch below turns into an empty result. Each pair
                // is logged with its value.
                Iterator it = map.keySet().iterator();
                List<BasicNameValuePair> formParams = new ArrayList<BasicNameValuePair>();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    formParams.add(new BasicNameValuePair(key, (String) map.get(key)));
                    Logger
                            .log(TAG, "getFromUrlPost----key=" + key + "------value="
                                    + map.get(key));
                }
                // Pairs are form-encoded in UTF-8, e.g. a map with name "a b" becomes the body
                // "name=a+b".
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formParams, "UTF-8");
                httpPost.setEntity(entity);

            }

            // 接收服务器传递过来的内容

            HttpResponse httpRes = httpClient.execute(httpPost);
            httpEntity = httpRes.getEntity();
            if (null == httpEntity) {
                return str;
            }
            result = new StringBuffer("");

            isr = new InputStreamReader(httpEntity.getContent(), "UTF-8");
            reader = new BufferedReader(isr, 8 * 1024);
            String line = "";
            // Same line joining as getFromUrl: line terminators are dropped.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            str = result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }

        return str;
    }

    /************************* 数据获取相关 *********************/

    /**
     * @func 用于关闭HttpURLConnection的封装函数
     */
    private static void disconnect(HttpURLConnection conn) {
        if (conn != null) {                              // 当没有连接上conn为空
            conn.disconnect();
        }
    }


    public static boolean downloadFile(String url, String filePath) {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        if (url == null || "".equals(url)) {
            return false;
        }

        if (!url.startsWith("http://")) {
            return false;
        }


        HttpURLConnection urlConnection = null;
        String urlEncoded = UrlUtil.encode(url, "UTF-8");
        try {
            URL myURL = new URL(urlEncoded);
            urlConnection = (HttpURLConnection) myURL.openConnection();
            // Connect and read timeouts are 6000 ms each.
            urlConnection.setConnectTimeout(6000);
            urlConnection.setReadTimeout(6000);

            urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; Baiduspider/2.0; +http://www.baidu.com/search/spider.html)");
            urlConnection.setRequestProperty("Accept-Language", "en-us,en;q=0.7,zh-cn;q=0.3");
            urlConnection.setRequestProperty("Accept-Encoding", "gb2312");
            urlConnection.setRequestProperty("Accept-Charset", "ISO-8859-1,utf-8;q=0.7,*;q=0.7");
            urlConnection.setRequestProperty("Keep-Alive", "300");
            urlConnection.setRequestProperty("Connection", "keep-alive");
            urlConnection.setRequestProperty("Cache-Control", "max-age=0");
            // 尝试用Referer 来解决下载一些防盗链的图片，当前未提供Referer
            if(!StringUtil.isBlank(null)) {
                urlConnection.setRequestProperty("Referer", null);
            }


            urlConnection.connect();    // URLConnection对象本身是使用connect()方法来建立URLConnection和指定的Url之间的TCP连接

            // Parent directories are prepared and any existing file is removed before the copy, so
            // the output stream below starts from an empty file.
            PathUtil.createParentDirs(filePath);

            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            in = new BufferedInputStream(urlConnection.getInputStream()); // BufferedInputStream将需要的数据缓冲起来 数据来源是URLConnection.getInputStream()
            out = new BufferedOutputStream(new FileOutputStream(file));
            byte[] cache = new byte[8 * 1024];
            int nRead = 0;
            // Copies in 8 KB chunks, writing only the nRead bytes actually read.
            while ((nRead = in.read(cache, 0, cache.length)) != -1) {
                out.write(cache, 0, nRead);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns false, including an error status of 400 or above, which makes
            // getInputStream throw. A partly written file stays on disk.
            return false;
        } finally {
            IoUtils.close(out);
            IoUtils.close(in);
            disconnect(urlConnection);
        }

        // True means the stream ended normally; the byte count is not compared with any declared
        // length.
        return true;
    }

    public static boolean downloadFileVerified(String url,String filePath){
        InputStream inStream = null;
        FileOutputStream outStream = null;
        HttpURLConnection urlConnection = null;
        try {
            // Unlike downloadFile, this method has no scheme check or encoding, and the URL is
            // used as given. The connect timeout is 10 s and the read timeout 20 s.
            URL myURL = new URL(url);
            urlConnection = (HttpURLConnection) myURL.openConnection();
            urlConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(20000);
            // getContentLength returns -1 when the server sends no length, and the final
            // comparison then fails, so an unknown length counts as unverified.
            int totalLen = urlConnection.getContentLength();
            // Only 404 is turned into an exception here. Other error statuses make getInputStream
            // throw, and both cases reach the catch and return false.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new Exception("conection net 404！");
            }
            inStream = urlConnection.getInputStream();
            // Creates or truncates the file; parent directories are not created here.
            outStream = new FileOutputStream(filePath);
            byte[] buffer = new byte[1024];
            int len;

            long count = 0;
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
                count += len;
            }
            // Success needs the copied byte count to equal the declared length; e.g. a 5000-byte
            // body with Content-Length 5000 returns true, while a stream cut off at 4096 returns
            // false.
            return totalLen == count;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (urlConnection != null){
                urlConnection.disconnect();
            }
            // 关闭流时出现的IOException原样抛给调用者
            try {
                if(inStream != null)
                    inStream.close();
                if(outStream != null)
                    outStream.close();
            } catch (IOException e) {
                // A close failure escapes unchecked from finally and replaces the boolean result
                // that was being returned.
                throw HttpUtil.<RuntimeException>sneakyThrow(e);
            }
        }
    }

    /**
     * The cast to T is unchecked and erased, so the original checked exception is thrown unchanged
     * while callers need no throws clause. The RuntimeException return type only lets callers
     * write "throw sneakyThrow(e)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
