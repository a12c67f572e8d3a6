/*
 * Provides static helpers that check network connectivity and rewrite one fixed HTML table markup
 * into list or paragraph markup by literal text replacement. The instance methods use the held
 * MainActivity to open a web page in an external browser, to show a page inside the app, or to
 * share a deep link. For in-app pages, the title and URL are written into AppStaticGlobals first,
 * and only then is the web-view fragment loaded by its class name.
 */
package in.co.obtato.feelcom.html;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import in.co.obtato.application.AppStaticGlobals;
import in.co.obtato.feelcom.mainframe.MainActivity;
import in.co.obtato.feelcom.support.fragment.FeelComFragmentFunctions;

public class FeelComHtmlFunctions {
    private MainActivity activity;

    public FeelComHtmlFunctions(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns true only when a ConnectivityManager is available and its active network reports
     * connected, connected-or-connecting and available. A null manager or no active network gives
     * false.
     */
    public static boolean isConnectionAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()
                    && netInfo.isConnectedOrConnecting()
                    && netInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * replaceAll takes regex patterns, but these contain no metacharacters, so they match only
     * these exact spellings. Whitespace or other attributes leave the markup unchanged. Example:
     * "<tr><td>A</td><td>B</td></tr>" becomes "<li/>A : B</li>".
     */
    public static String htmlTableToList(String htmlString) {
        return htmlString
                .replaceAll("<table width='100%'>", "<ol>")
                .replaceAll("<tr><td>", "<li/>")
                .replaceAll("</td><td>", " : ")
                .replaceAll("</td></tr>", "</li>")
                .replaceAll("</table>", "</ol>");
    }

    /**
     * Uses the same exact-match replacements, but drops the table tags entirely. Example:
     * "<tr><td>A</td><td>B</td></tr>" becomes "<p># A : B</p>".
     */
    public static String htmlTableToEmailText(String htmlString) {
        return htmlString
                .replaceAll("<table width='100%'>", "")
                .replaceAll("<tr><td>", "<p># ")
                .replaceAll("</td><td>", " : ")
                .replaceAll("</td></tr>", "</p>")
                .replaceAll("</table>", "");
    }

    public void visitBlog() {
        Intent browserIntent;
        try {
            // FLAG_ACTIVITY_NEW_TASK starts the browser activity in a separate task from the app's
            // own.
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.blog.example"));
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.blog.example"));
        }
        activity.startActivity(browserIntent);
    }

    public void showBlogInApp() {
        AppStaticGlobals.currentTitle = "Author Blog";
        AppStaticGlobals.internetWebPage = "https://www.blog.example";
        new FeelComFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.html.FeelComWebViewInternet");
    }

    /**
     * The globals are set before loadFragmentByName, so the fragment it loads sees this title and
     * URL rather than those of an earlier page.
     */
    public void showWebPageInApp(String webPageTitle, String webPageURL) {
        AppStaticGlobals.currentTitle = webPageTitle;
        AppStaticGlobals.internetWebPage = webPageURL;
        new FeelComFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.html.FeelComWebViewInternet");
    }

    public void shareWebViewLink() {
        // Concatenates the current global deep link and package name into a long dynamic link,
        // then sends it as plain text through a system chooser.
        String longDeepLink = "https://YOUR_APP_CODE.app.goo.gl/?link=" + AppStaticGlobals.fullDeepLink + "&apn=" + AppStaticGlobals.currentPackageName;
        String textMessage = "Check this online Article in Autocad Shortcuts Android App: " + longDeepLink;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, textMessage);
        sendIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(sendIntent, "Share This Article"));
    }
}
