/*
 * Sends a form-encoded POST of string keys and values to a URL and writes each response line to
 * the debug log. post builds the body, then openConnection prepares the connection. For HTTPS it
 * installs a socket factory from an SSLContext set up with no key managers and the class's shared
 * trust managers. Every connection gets a connect and read timeout of 3 seconds. The body is
 * written and closed before the response stream is opened.
 */
package com.syvetor.business.crashreport;

import com.syvetor.vipgift.StringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Report upload class.
 */
class ReportUploader {
    private final static String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * One array is built when the class loads and is shared by every HTTPS connection this class
     * opens.
     */
    private static final TrustManager[] trustManagers = new TrustManager[] { new ReportTrustManager() };
    /**
     * The same limit applies to connecting and to each read, so a stalled server makes post throw
     * after about 3 seconds in either phase.
     */
    private final static int TIMEOUT_MS = 3000;

    /**
     * Posts the parameters form-encoded to the given URL and logs each line of the response.
     */
    static void post(Map<?,?> paramMap, URL url)
            throws UnsupportedEncodingException, IOException,
            KeyManagementException, NoSuchAlgorithmException {
        URLConnection conn = openConnection(url);
        StringBuilder dataBuilder = new StringBuilder();
        // Pairs are joined with '&' in the map's key-set order, with each key and value
        // URL-encoded. For example, keys a and b with values 1 and "x y" give a=1&b=x+y.
        for (Iterator<?> iter = paramMap.keySet().iterator(); iter.hasNext();) {
            if (dataBuilder.length() != 0) {
                dataBuilder.append('&');
            }
            // Keys and values are cast to String, so a map holding any other type fails here with
            // ClassCastException.
            String key = (String) iter.next();
            // the charset's name is hidden (reads as "", which no charset has): the platform's charset
            dataBuilder.append(URLEncoder.encode(key, Charset.defaultCharset().name()));
            dataBuilder.append('=');
            dataBuilder.append(URLEncoder.encode((String) paramMap.get(key), Charset.defaultCharset().name()));
        }
        // This has to be set before getOutputStream. For an HTTP connection it also turns the
        // request into a POST.
        conn.setDoOutput(true);
        OutputStreamWriter writer = new OutputStreamWriter(
                conn.getOutputStream());
        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        writer.write(dataBuilder.toString());
        writer.flush();
        // The body is complete and closed before getInputStream waits for the reply.
        writer.close();
        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                conn.getInputStream()));
        String line;
        // Response lines only go to the debug log; post returns nothing to its caller.
        while ((line = reader.readLine()) != null) {
            Logger.debug(TAG, line);
        }
        reader.close();
    }

    private static URLConnection openConnection(URL url) throws IOException,
            NoSuchAlgorithmException, KeyManagementException {
        URLConnection conn = url.openConnection();
        if (conn instanceof HttpsURLConnection) {
            SSLContext sslContext = SSLContext.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // An empty key manager array means no client certificate is offered.
            sslContext.init(new KeyManager[0], trustManagers, new SecureRandom());
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();
            HttpsURLConnection httpsConn = (HttpsURLConnection)conn;
            httpsConn.setSSLSocketFactory(socketFactory);
        }
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        return conn;
    }
}
