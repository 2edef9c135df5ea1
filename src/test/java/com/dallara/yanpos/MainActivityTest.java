package com.dallara.yanpos;

import static org.junit.Assert.*;

import android.webkit.WebResourceRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** MainActivity launched on Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    {
        // JUnit builds a new instance for each test, so this runs before every test and registers
        // the package before the activity is set up.
        var webView = new android.content.pm.PackageInfo();
        webView.packageName = "webview";
        webView.versionName = "120";
        org.robolectric.shadows.ShadowWebView.setCurrentWebViewPackage(webView);
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void loadsStartUrl() {
        assertEquals("https://localhost", activity.getBridge().getWebView().getUrl());
    }

    @Test
    public void servesPage() throws Exception {
        // The proxy answers getUrl with the root URL and every other call with an empty map, such
        // as a request-header lookup.
        var request = (WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? android.net.Uri.parse("https://localhost/") : java.util.Map.of());
        var page = activity.getBridge().getLocalServer().shouldInterceptRequest(request).getData().readAllBytes();
        assertTrue(new String(page).startsWith("<head>\n<script"));
    }
}
