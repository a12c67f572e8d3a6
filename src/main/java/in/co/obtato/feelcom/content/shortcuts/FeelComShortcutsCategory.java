/*
 * Lists the distinct shortcut categories of the software named in AppStaticGlobals.currentTitle,
 * and opens FeelComShortcutsCommands for the tapped category. onCreateView sets the toolbar title
 * and the comment-subject globals, then starts ShortcutsCategoryLoad. That task queries the
 * categories in cat_sequence order in the background. Its onPostExecute copies the names into an
 * array, closes the cursor and database, and binds ListAdapter. List state lives in
 * AppStaticGlobals: shortcutCategoryListIndex marks the highlighted row and
 * shortcutCategoryListFirstVisibleIndex restores the scroll position. Both are written on tap and
 * read whenever the list is rebuilt. Each row's left image is colored by cycling through five
 * colors.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import in.co.obtato.application.AppStaticGlobals;
import in.co.obtato.application.R;
import in.co.obtato.feelcom.database.DatabaseHandler;
import in.co.obtato.feelcom.mainframe.MainActivity;
import in.co.obtato.feelcom.support.fragment.FeelComFragmentFunctions;

public class FeelComShortcutsCategory extends Fragment {
    public MainActivity activity;
    View fragmentView;
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.feelcom_shortcuts_category_layout, container, false);

        activity = (MainActivity) getActivity();

        AppStaticGlobals.parentFragmentClass = "in.co.obtato.feelcom.mainframe.FeelComICICIFragment";
        AppStaticGlobals.currentFragmentClass = this.getClass().getCanonicalName();
        activity.toolbar.setTitle(AppStaticGlobals.currentTitle);

        // For a title T this sets the subject to "Software Shortcuts : T", and subjectSet flags
        // that a subject is present.
        AppStaticGlobals.commentSubject = "Software Shortcuts : " + AppStaticGlobals.currentTitle;
        AppStaticGlobals.subjectSet = true;

        new ShortcutsCategoryLoad().execute();
        return fragmentView;
    }

    private class ShortcutsCategoryLoad extends AsyncTask<Void, Void, Cursor> {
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
            // distinct plus GROUP BY category returns one row per category, ordered by
            // cat_sequence. _id comes from one row of each group, and only column 1, category, is
            // read later.
            return db.query(true, "software_shortcuts", new String[]{"_id", "category"}, "software = ?",
                    new String[]{AppStaticGlobals.currentTitle}, "category", null, "cat_sequence", null, null);
        }

        @Override
        protected void onPostExecute(Cursor result) {
            if (result == null) {
                return;
            }
            // Sized from getCount so every cursor row has a slot; i runs from 0 to count - 1.
            String listDataTitle[] = new String[result.getCount()];
            int i = 0;
            while (result.moveToNext()) {
                listDataTitle[i] = result.getString(1);
                i++;
            }
            // Closed before binding; the adapter holds only the copied strings, not the cursor.
            result.close();
            db.close();

            listView = fragmentView.findViewById(R.id.category_list_view);
            ListAdapter adapter = new ListAdapter(activity, listDataTitle);
            listView.setAdapter(adapter);

            // Scrolls back to the first visible row saved when a category was last tapped.
            listView.setSelection(AppStaticGlobals.shortcutCategoryListFirstVisibleIndex);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // Both indexes are saved in globals before navigating away. getView highlights
                    // the row at shortcutCategoryListIndex, and the setSelection call above restores
                    // the first visible position.
                    AppStaticGlobals.shortcutCategoryListIndex = position;
                    AppStaticGlobals.shortcutCategoryListFirstVisibleIndex =
                            listView.getFirstVisiblePosition();

                    // The row's TextView was filled from item_title[position] in getView.
                    // FeelComShortcutsCommands then queries by exactly this category string.
                    AppStaticGlobals.currentCategory = ((TextView) view.findViewById(R.id.shortcut_category)).getText().toString();
                    new FeelComFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.content.shortcuts.FeelComShortcutsCommands");
                }
            });
        }
    }

    private class ListAdapter extends ArrayAdapter<String> {
        /**
         * Five ARGB colors, picked by position % 5.
         */
        private int left_image_colors[] = new int[]{0xFFFFDC89, 0xFFFF89B5, 0xFF668DE5, 0xFF5AD0E5, 0xFFCFF381};
        private final Activity context;
        private final String[] item_title;

        public ListAdapter(Activity context, String[] categoryTitles) {
            // The same array goes to the superclass, so the row count equals item_title's length.
            super(context, R.layout.feelcom_row_drawer_item, categoryTitles);

            this.context = context;
            this.item_title = categoryTitles;
        }

        @NonNull
        @Override
        public View getView(int position, View view, @NonNull ViewGroup parent) {
            viewHolder holder;
            // Rows are recycled; the holder stored in the tag saves repeated findViewById calls on
            // reused views.
            if (view == null) {
                holder = new viewHolder();
                LayoutInflater inflator = context.getLayoutInflater();
                view = inflator.inflate(R.layout.feelcom_shortcuts_category_row, null, true);
                holder.listRowParentView = view.findViewById(R.id.listRowParentView);
                holder.titleview = view.findViewById(R.id.shortcut_category);
                holder.leftimage = view.findViewById(R.id.left_image);
                view.setTag(holder);
            } else {
                holder = (viewHolder) view.getTag();
            }

            // Both branches set a color because a recycled row may still carry the highlight of
            // its previous position.
            if (position == AppStaticGlobals.shortcutCategoryListIndex) {
                holder.listRowParentView.setBackgroundColor(getResources().getColor(R.color.selectedRowHighlightColor));
            } else {
                holder.listRowParentView.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            }
            holder.titleview.setText(item_title[position]);
            // Example: position 7 gives 7 % 5 = 2, so the image gets 0xFF668DE5.
            int color_switcher = position % 5;
            holder.leftimage.setBackgroundColor(left_image_colors[color_switcher]);
            return view;
        }

        private class viewHolder {
            private ImageView leftimage;
            private TextView titleview;
            private LinearLayout listRowParentView;
        }
    }
}
