/*
 * Lists every shortcut and its task text for the category in AppStaticGlobals.currentCategory,
 * which FeelComShortcutsCategory sets before opening this screen. onCreateView records this
 * fragment in the shared globals, with the category list as its parent. It also puts the category
 * in the toolbar title and starts ShortcutsLoad. The task opens autocad_common.sqlite and runs the
 * query in the background. onPostExecute copies the shortcut and tasktodo columns into two
 * parallel arrays, closes the cursor and database, and binds ListAdapter. Each row shows both
 * strings beside a left bar colored by cycling through five colors.
 */
package in.co.obtato.feelcom.content.shortcuts;

import android.app.Activity;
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import in.co.obtato.application.AppStaticGlobals;
import in.co.obtato.application.R;
import in.co.obtato.feelcom.database.DatabaseHandler;
import in.co.obtato.feelcom.mainframe.MainActivity;

public class FeelComShortcutsCommands extends Fragment {
    public MainActivity activity;
    View fragmentView;
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.feelcom_shortcuts_commands_layout, container, false);

        activity = (MainActivity) getActivity();

        // Names the category list as this screen's parent, one level above, not the ICICI screen
        // used by the other shortcut fragments.
        AppStaticGlobals.parentFragmentClass = "in.co.obtato.feelcom.content.shortcuts.FeelComShortcutsCategory";
        AppStaticGlobals.currentFragmentClass = this.getClass().getCanonicalName();
        activity.toolbar.setTitle(AppStaticGlobals.currentCategory);

        new ShortcutsLoad().execute();
        return fragmentView;
    }

    private class ShortcutsLoad extends AsyncTask<Void, Void, Cursor> {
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
            // Filters on category alone. _id is selected but only columns 1 and 2 are read below.
            return db.rawQuery("SELECT _id, shortcut, tasktodo FROM software_shortcuts WHERE category = ?",
                    new String[]{AppStaticGlobals.currentCategory});
        }

        @Override
        protected void onPostExecute(Cursor result) {
            if (result == null) {
                return;
            }
            // Parallel arrays of equal length: index i of listDataShortcuts pairs with index i of
            // listDataCommands.
            String listDataShortcuts[] = new String[result.getCount()];
            String listDataCommands[] = new String[result.getCount()];
            int i = 0;
            while (result.moveToNext()) {
                listDataShortcuts[i] = result.getString(1);
                listDataCommands[i] = result.getString(2);
                i++;
            }
            // The cursor and database are closed after copying; the adapter works only from the
            // arrays.
            result.close();
            db.close();

            listView = fragmentView.findViewById(R.id.shortcuts_listview);
            ListAdapter adapter = new ListAdapter(activity, listDataShortcuts, listDataCommands);
            listView.setAdapter(adapter);
        }
    }

    private class ListAdapter extends ArrayAdapter<String> {
        /**
         * Same five-color cycle as the category list, picked by position % 5.
         */
        private int left_bar_colors[] = new int[]{0xFFFFDC89, 0xFFFF89B5, 0xFF668DE5, 0xFF5AD0E5, 0xFFCFF381};
        private final Activity context;
        private final String shortcuts[];
        private final String commands[];

        private ListAdapter(Activity context, String[] shortcuts, String[] commands) {
            // The superclass gets shortcuts, so the row count is shortcuts.length; commands has
            // the same length, so indexing it by position stays in range.
            super(context, R.layout.feelcom_shortcuts_commands_row, shortcuts);

            this.context = context;
            this.shortcuts = shortcuts;
            this.commands = commands;
        }

        @NonNull
        @Override
        public View getView(int position, View view, @NonNull ViewGroup parent) {
            viewHolder holder;
            // A recycled view keeps its holder in the tag, so its child views are looked up only
            // once.
            if (view == null) {
                holder = new viewHolder();
                LayoutInflater inflater = context.getLayoutInflater();
                view = inflater.inflate(R.layout.feelcom_shortcuts_commands_row, null, true);

                holder.shortcutView = view.findViewById(R.id.shortcut_view);
                holder.commandView = view.findViewById(R.id.command_view);
                holder.leftBar = view.findViewById(R.id.left_bar);
                view.setTag(holder);
            } else {
                holder = (viewHolder) view.getTag();
            }

            holder.shortcutView.setText(shortcuts[position]);
            holder.commandView.setText(commands[position]);
            // Example: position 5 gives 5 % 5 = 0, so the bar gets 0xFFFFDC89.
            int color_switcher = position % 5;
            holder.leftBar.setBackgroundColor(left_bar_colors[color_switcher]);

            return view;
        }

        private class viewHolder {
            private ImageView leftBar;
            private TextView commandView, shortcutView;
        }
    }

}
