/*
 * Resolves AppStaticGlobals.currentDeepLink to a screen. doInBackground opens
 * autocad_common.sqlite and queries autocad_main_menu for rows whose deep_link matches.
 * onPostExecute then runs on the main thread, fills the current menu globals from the first row
 * and loads the matching fragment. When no row matches, it opens the link's web page instead.
 * currentDeepLink must be set before execute is called.
 */
package in.co.obtato.feelcom.support.deeplinks;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import in.co.obtato.application.AppStaticGlobals;
import in.co.obtato.feelcom.FreePaid;
import in.co.obtato.feelcom.database.DatabaseHandler;
import in.co.obtato.feelcom.mainframe.MainActivity;
import in.co.obtato.feelcom.support.fragment.FeelComFragmentFunctions;
import in.co.obtato.feelcom.support.string.FeelComStringFunctions;

public class SetDeepLinkDataFromMainMenuTable extends AsyncTask<MainActivity, Void, Cursor> {
    private SQLiteDatabase database;
    private MainActivity activity;

    @Override
    protected Cursor doInBackground(MainActivity... param) {
        // Kept for onPostExecute, which AsyncTask runs after this method returns.
        activity = param[0];
        DatabaseHandler databasehandler = new DatabaseHandler(param[0].getApplicationContext(), "autocad_common.sqlite");
        try {
            database = databasehandler.openDataBase();
        } catch (SQLException e) {
            Log.e(getClass().toString(), "Error while connecting to database");
            // A null result makes onPostExecute return without loading any screen.
            return null;
        }
        // Find details in main menu database table
        String tableName = "autocad_main_menu";
        String columns[] = {"_id", "title", "type", "javaclass"};
        String whereClause = "deep_link=?";
        String whereArgs[] = {AppStaticGlobals.currentDeepLink};
        // The cursor is returned open so the main thread can read it; onPostExecute closes both it
        // and the database.
        return database.query(false, tableName, columns, whereClause, whereArgs, null, null, null, null);
    }

    @Override
    protected void onPostExecute(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        if (cursor.getCount() > 0) {
            // Only the first matching row is used. Indexes 1 to 3 follow the columns array: title,
            // type, javaclass.
            cursor.moveToFirst();
            AppStaticGlobals.currentMenu = FeelComStringFunctions.removeNewLine(cursor.getString(1));
            AppStaticGlobals.currentTitle = AppStaticGlobals.currentMenu;
            AppStaticGlobals.currentType = cursor.getString(2);
            // Only the exact type "pro" marks the item as pro; every other type, for example
            // "free", gives "no".
            AppStaticGlobals.currentProStatus = AppStaticGlobals.currentType.equals("pro") ? "yes" : "no";
            AppStaticGlobals.targetClass = cursor.getString(3);
            cursor.close();
            database.close();
            // A free build that reaches a pro item shows the pro feature web page for that link.
            // The current fragment is saved as the parent first, so back can return to it.
            if (!FreePaid.proVersion && AppStaticGlobals.currentProStatus.equals("yes")) {
                AppStaticGlobals.internetWebPage = "https://www.cadtips.example/" + AppStaticGlobals.currentDeepLink + "/";
                AppStaticGlobals.parentFragmentClass = AppStaticGlobals.currentFragmentClass;
                new FeelComFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.html.FeelComProFeatureWebview");
            } else {
                // javaclass holds the rest of the class name: a value "feelcom.x.Y" loads
                // "in.co.obtato.feelcom.x.Y".
                new FeelComFragmentFunctions(activity).loadFragmentByName("in.co.obtato." + AppStaticGlobals.targetClass);
            }
        } else {
            cursor.close();
            database.close();
            // An unknown link is not an error; it becomes a page path on the site and opens in the
            // internet webview.
            AppStaticGlobals.fullDeepLink = "https://www.cadtips.example/" + AppStaticGlobals.currentDeepLink;
            AppStaticGlobals.internetWebPage = AppStaticGlobals.fullDeepLink;
            new FeelComFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.html.FeelComWebViewInternet");
        }
    }
}
