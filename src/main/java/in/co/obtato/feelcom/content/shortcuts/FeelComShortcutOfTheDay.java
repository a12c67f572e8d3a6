/*
 * Shows a single shortcut record: the row of software_shortcuts whose _id equals
 * AppStaticGlobals.firebaseCustomDataFilter. onCreateView inflates the layout, records this screen
 * and FeelComICICIFragment as its parent in the shared globals, binds four TextViews and starts
 * ShortcutLoad. The task opens autocad_common.sqlite and runs the query off the UI thread.
 * onPostExecute, on the UI thread, fills the views from the matching row and then closes both the
 * cursor and the database. If the database cannot be opened or no row matches, the views keep
 * their layout text.
 */
package in.co.obtato.feelcom.content.shortcuts;

import android.app.Fragment;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.co.obtato.application.AppStaticGlobals;
import in.co.obtato.application.R;
import in.co.obtato.feelcom.database.DatabaseHandler;
import in.co.obtato.feelcom.mainframe.MainActivity;

public class FeelComShortcutOfTheDay extends Fragment {
    public MainActivity activity;
    TextView softwareView, categoryView, shortcutView, operationView;
    View fragmentView;
    String software, category, shortcut, operation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.feelcom_shortcut_of_the_day, container, false);

        // The hosting activity must be a MainActivity with a toolbar, or this cast or the setTitle
        // call throws.
        activity = (MainActivity) getActivity();

        AppStaticGlobals.parentFragmentClass = "in.co.obtato.feelcom.mainframe.FeelComICICIFragment";
        AppStaticGlobals.currentFragmentClass = this.getClass().getCanonicalName();
        activity.toolbar.setTitle("Shortcut of the day");

        softwareView = fragmentView.findViewById(R.id.software);
        categoryView = fragmentView.findViewById(R.id.category);
        shortcutView = fragmentView.findViewById(R.id.shortcut);
        operationView = fragmentView.findViewById(R.id.operation);

        // The view is returned before the query finishes; the text fields are filled later in
        // onPostExecute.
        new ShortcutLoad().execute();

        return fragmentView;
    }

    private class ShortcutLoad extends AsyncTask<Void, Void, Cursor> {
        /**
         * Kept as a field so onPostExecute can close the database after it has read the cursor.
         */
        private SQLiteDatabase db;

        @Override
        protected Cursor doInBackground(Void... params) {
            DatabaseHandler myDbHelper = new DatabaseHandler(activity, "autocad_common.sqlite");
            try {
                db = myDbHelper.openDataBase();
            } catch (SQLException sqle) {
                Log.e(this.getClass().toString(), "Error while connecting to database");
                return null;
            }
            return db.rawQuery("SELECT software, category, shortcut, tasktodo FROM software_shortcuts WHERE _id = ?",
                    new String[]{AppStaticGlobals.firebaseCustomDataFilter});
        }

        @Override
        protected void onPostExecute(Cursor result) {
            // Null means the database failed to open; db was never set, so there is nothing to
            // close.
            if (result == null) {
                return;
            }

            // A count of zero means no row has that _id. Only the first row is read, since _id
            // selects one record.
            if (result.getCount() > 0) {
                // Moves the cursor from before-first onto the first row; getString would fail
                // without this.
                result.moveToNext();
                software = result.getString(0);
                category = result.getString(1);
                shortcut = result.getString(2);
                operation = result.getString(3);

                softwareView.setText(software);
                categoryView.setText(category);
                shortcutView.setText(shortcut);
                operationView.setText(operation);
            }
            result.close();
            db.close();

        }
    }

}
