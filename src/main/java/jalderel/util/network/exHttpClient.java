/*
 * Fetches a URL's body as a single string over HTTP GET, and checks whether Wi-Fi or mobile data
 * is connected. The two methods share no state, so a caller can check connectivity first and then
 * fetch. Each GET builds its own client. Failures in the fetch are logged and come back as an
 * empty string rather than an exception.
 */
package jalderel.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import jalderel.config.ExValue;

/*
 * Http 통신 위한 함수들 정의 
 */
public class exHttpClient {
	
	/**
	 * Returns the response body whatever the HTTP status code, since the status is never
	 * inspected.
	 */
	public String executeHttpGet(String  sIpUrl ) {
		String sLine = "";
        String sEchoString = "";
        try {
                HttpClient client = new DefaultHttpClient();
                final HttpGet request = new HttpGet();         
                request.setURI( new URI(sIpUrl) );
                HttpResponse res = client.execute( request );
                
                BufferedReader bufreader = new BufferedReader(
                        new InputStreamReader(res.getEntity().getContent()));
                               
                StringBuffer buffer = new StringBuffer("");
                // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
                while(( sLine = bufreader.readLine()) != null)
                {
                    buffer.append( sLine );
                }
                bufreader.close();
                sEchoString = buffer.toString();
                
                if( ExValue.LOG_DISP )
            		Log.v("exHttpClient", "executeHttpGet : " + sEchoString);
        } catch( Exception e ) {
            Log.v("exHttpClient", "Error : " + e.getMessage() );
        }
        
        return sEchoString;
    }
	
	/**
	 * Returns true when either network type is connected, not merely available; for example, Wi-Fi
	 * off with mobile connected gives true.
	 */
	public boolean networkEnable( Context theContext ) {
		boolean bResult = false;
		
		ConnectivityManager exConnect =(ConnectivityManager)theContext.getSystemService( Context.CONNECTIVITY_SERVICE );
        NetworkInfo info;
        
        boolean isWifiConn = false;
        boolean isMobileConn = false;
        
        info = exConnect.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        info.isAvailable();
        isWifiConn = info.isConnected();
        
        info = exConnect.getNetworkInfo( ConnectivityManager.TYPE_MOBILE);
        info.isAvailable();
        isMobileConn = info.isConnected();
        
        if( ExValue.LOG_DISP )
        	Log.v("exHttpClient", "networkEnable wifi : " + isWifiConn );
        
        if( ExValue.LOG_DISP )
        	Log.v("exHttpClient", "networkEnable 3g : " + isMobileConn );
        
        if( isWifiConn || isMobileConn ) {
        	bResult = true;
        }

		return bResult;
	}
}
