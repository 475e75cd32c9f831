package com.ixriren.appexam;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.ixriren.appexam.activity.MainActivity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * Helpers shared by the tests and the start command.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * The web view SDK holds its vendor's server addresses: any connection that is not to loopback
     * goes to a dead loopback port instead.
     */
    public static void blockOutsideNetwork() {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                if (host != null && (host.equals("localhost") || host.startsWith("127."))) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }

    /**
     * The system web view that the X5 web view falls back to under Robolectric.
     */
    public static android.webkit.WebView innerWebView(Activity activity) {
        com.tencent.smtt.sdk.WebView webView = activity.findViewById(R.id.web_view);
        return (android.webkit.WebView) webView.getView();
    }

    /**
     * Robolectric's default networks have no type names; these have, as a device's do.
     */
    public static void setNetworks(Context context, boolean wifiConnected, boolean mobileConnected) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        org.robolectric.shadows.ShadowConnectivityManager shadow = org.robolectric.Shadows.shadowOf(cm);
        shadow.clearAllNetworks();
        shadow.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, "WIFI", wifiConnected));
        shadow.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", mobileConnected));
    }

    private static NetworkInfo network(int type, String name, boolean connected) {
        NetworkInfo info = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    /**
     * A content provider that tests fill with rows to query; it changes nothing.
     */
    public abstract static class QueryProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
