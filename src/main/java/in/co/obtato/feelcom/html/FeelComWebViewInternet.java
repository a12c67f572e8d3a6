/*
 * Fragment that builds a plain WebView for the address in AppStaticGlobals.internetWebPage and
 * registers it as activity.webview while its view lives. It also records its own class name as the
 * current screen and takes the toolbar title from currentTitle. Both globals must therefore be set
 * before the fragment is shown.
 */
package in.co.obtato.feelcom.html;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.co.obtato.application.AppStaticGlobals;
import in.co.obtato.feelcom.mainframe.MainActivity;

/**
 * Shows AppStaticGlobals.internetWebPage inside the app. The activity's back button goes back in
 * the page's history first.
 */
public class FeelComWebViewInternet extends Fragment {
    MainActivity activity;
    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();
        // getClass returns the runtime subclass, so FeelComProFeatureWebview records its own name
        // for the back button.
        AppStaticGlobals.currentFragmentClass = this.getClass().getCanonicalName();
        activity.toolbar.setTitle(AppStaticGlobals.currentTitle);

        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AppStaticGlobals.internetWebPage);
        activity.webview = webView;
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared only while it still holds this fragment's view, so a newer fragment that has
        // already registered its own WebView keeps it.
        if (activity.webview == webView) {
            activity.webview = null;
        }
    }
}
