/*
 * Sends form-encoded POST requests and returns the response body as one string. post gets its
 * connection from openConnection, which connects directly on Wi-Fi and otherwise goes through the
 * system default HTTP proxy when one is set. Failures come back as fixed marker strings rather
 * than exceptions. isValidResponse treats those markers, empty text and non-JSON text as invalid.
 */
package com.belrerel.radiator.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSONObject;
import com.belrerel.radiator.common.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.UUID;

public class HttpHelper {
    
    private static final String sessionId = UUID.randomUUID().toString();
	public static String post(Context context,String urlString,String body){
        final StringBuilder content = new StringBuilder();
        BufferedReader bufferedReader = null;
        HttpURLConnection urlConnection = null;
		try {
		    urlConnection = openConnection(context,urlString);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Charset", "UTF-8");
            urlConnection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
            // The connect step may wait up to 10 seconds and each read up to 60.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(60000);
            urlConnection.connect();
            PrintStream ps = new PrintStream(urlConnection.getOutputStream());
            ps.print(body);
            ps.flush();
            ps.close();
            bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line;
            // readLine drops line terminators, so a multi-line body comes back joined without
            // separators.
            while ((line = bufferedReader.readLine()) != null) {
                content.append(line);
            }
            
        } catch (MalformedURLException e) {
            // Error markers are returned in place of a body; isValidResponse compares against
            // these exact strings, so the two must change together.
            return "{msg:'url error'}";

        } catch (IOException e) {
            return "{msg:'network fail'}";
        }finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return content.toString();
		
	}
	
	/**
	 * 另一种方式打开http连接
	 * 
	 * @param urlString
	 * @return
	 * @throws IOException
	 */
	public static HttpURLConnection openConnection(Context app, String urlString) throws IOException {
		ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		HttpURLConnection urlConnection = null;
		// Only a network whose type name is exactly WIFI connects directly. Mobile or unknown
		// networks use the system default proxy host and port when a host is configured, and
		// connect directly otherwise.
		if (networkInfo != null && "WIFI".equals(networkInfo.getTypeName())) {
			URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
		} else {
			Proxy p = null;
			String proxyHost = android.net.Proxy.getDefaultHost();
			if (proxyHost != null) {
				int proxyPort = android.net.Proxy.getDefaultPort();
				p = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
				URL url = new URL(urlString);
				urlConnection = (HttpURLConnection) url.openConnection(p);
			} else {
				URL url = new URL(urlString);
				urlConnection = (HttpURLConnection) url.openConnection();
			}
		}

		return urlConnection;
	}
	
	/**
	 * Unlike the static methods, this needs an HttpHelper instance. A response is valid only if it
	 * is non-empty, is not one of post's error markers and parses as a JSON object with fastjson;
	 * any parse exception gives false.
	 */
	public boolean isValidResponse(String response){
		boolean isValid = false;
		if(StringUtils.isEmpty(response) || StringUtils.isEqual(response, "{msg:'url error'}") || StringUtils.isEqual(response,"{msg:'network fail'}")){
			
		}else{
			try{
				JSONObject.parseObject(response);
				isValid = true;
			}catch (Exception e) {
				
			}
		}
		
		return isValid;
	}
}
