/*
 * Routes a click on the toolbar's dropdown menu, by item id, to sign-in, sign-out, the feedback
 * screen or the blog page. Ids not listed here do nothing.
 */
package in.co.obtato.feelcom.mainframe;

import android.view.MenuItem;

import in.co.obtato.application.AppStaticGlobals;
import in.co.obtato.application.R;
import in.co.obtato.feelcom.html.FeelComHtmlFunctions;
import in.co.obtato.feelcom.support.backbutton.FeelComBackButtonFunctions;
import in.co.obtato.feelcom.support.fragment.FeelComFragmentFunctions;

public class DropdownMenu {
    private MainActivity activity;

    public DropdownMenu(MainActivity activity) {
        this.activity = activity;
    }

    public void goMenu(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_item_login) {
            activity.googleSignIn.login();
        } else if (id == R.id.menu_item_logout) {
            activity.googleSignIn.logout();
        } else if (id == R.id.menu_item_feedback) {
            // The feedback screen is created from its class name by reflection, so renaming that
            // class makes this item only log an error.
            new FeelComFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.tools.feedback.FeelComFeedBackFragment");
        } else if (id == R.id.menu_item_blog) {
            // Only the blog item sets a parent, so back from the blog leads to the front page.
            AppStaticGlobals.parentFragmentClass = FeelComBackButtonFunctions.FRONT_PAGE;
            new FeelComHtmlFunctions(activity).showBlogInApp();
        }
    }
}
