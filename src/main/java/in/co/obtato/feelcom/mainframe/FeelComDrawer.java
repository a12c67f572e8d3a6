/*
 * Builds MainActivity's navigation drawer. setupDrawer finds the header views and starts MenuLoad,
 * which runs the menu query on a background thread. On the UI thread, MenuLoad fills five parallel
 * lists row by row, so one index names the same menu entry in each list. ListViewAdapter renders
 * rows from those lists. A click copies the entry at that index into AppStaticGlobals and hands
 * off to DrawerAndFrontMenu. updateDrawerUI shows the signed-in Firebase user in the header and
 * needs setupDrawer to have run first, because it writes into the header views found there.
 */
package in.co.obtato.feelcom.mainframe;

import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import in.co.obtato.application.AppStaticGlobals;
import in.co.obtato.application.DrawerAndFrontMenu;
import in.co.obtato.application.R;
import in.co.obtato.feelcom.FreePaid;
import in.co.obtato.feelcom.database.DatabaseHandler;
import in.co.obtato.feelcom.support.string.FeelComStringFunctions;

import java.util.ArrayList;

public class FeelComDrawer {
    /**
     * These constants are the adapter's view types. getViewTypeCount returns 2, and ListView
     * requires each type to lie in 0..count-1, so these values must stay 0 and 1.
     */
    private static final int TYPE_MENU = 0;
    private static final int TYPE_SEPARATOR = 1;
    private MainActivity activity;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    /**
     * These five lists are appended together for each cursor row and must keep equal lengths,
     * because rendering and clicks index all of them by the same position.
     */
    private ArrayList<String> drawerItemTitles = new ArrayList<>();
    private ArrayList<String> drawerItemIcons = new ArrayList<>();
    private ArrayList<String> drawerItemTypes = new ArrayList<>();
    private ArrayList<String> drawerItemClasses = new ArrayList<>();
    private ArrayList<String> deepLinks = new ArrayList<>();
    private ListViewAdapter drawerListAdapter;

    private TextView drawerUserNameView;

    private CircleImageView drawerUserPhoto;

    public FeelComDrawer(MainActivity activity) {
        this.activity = activity;
    }

    public void setupDrawer() {
        drawerUserPhoto = this.activity.findViewById(R.id.drawer_profile_image);

        drawerUserPhoto.setOnClickListener(new DrawerLoginButtonClicker(activity));
        drawerUserNameView = this.activity.findViewById(R.id.drawer_username_view);
        drawerLayout = activity.findViewById(R.id.drawer_layout);

        // The adapter and the toggle are assigned only in MenuLoad.onPostExecute, and only when
        // the query returns at least one row.
        new MenuLoad().execute();
    }

    /**
     * Reads all five lists at the clicked position and closes the drawer before DrawerAndFrontMenu
     * acts on the globals. The stored title is the newline-stripped form made in onPostExecute.
     */
    private void onDrawerItemClicked(int position) {
        drawerLayout.closeDrawers();
        AppStaticGlobals.currentType = drawerItemTypes.get(position);
        AppStaticGlobals.currentMenu = drawerItemTitles.get(position);
        AppStaticGlobals.currentTitle = AppStaticGlobals.currentMenu;
        AppStaticGlobals.currentSubject = drawerItemTitles.get(position);
        AppStaticGlobals.currentDeepLink = deepLinks.get(position);
        AppStaticGlobals.gridAndDrawerItemClass = drawerItemClasses.get(position);
        new DrawerAndFrontMenu(activity).runFrontAndDrawerMenuItem();
    }

    /**
     * invalidateOptionsMenu makes the activity rebuild its options menu. The username view is
     * shown only when a display name exists, and a null photo URL leaves the current image as it
     * is. Picasso falls back to default_profile if loading fails.
     */
    public void updateDrawerUI() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        final FirebaseUser user = firebaseAuth.getCurrentUser();
        activity.invalidateOptionsMenu();
        if (user != null) {
            if (user.getDisplayName() != null) {
                drawerUserNameView.setVisibility(View.VISIBLE);
                drawerUserNameView.setText(user.getDisplayName());
            }
            if (user.getPhotoUrl() != null) {
                Picasso.get().load(user.getPhotoUrl()).error(R.drawable.default_profile).into(drawerUserPhoto);
            }
        } else {
            drawerUserPhoto.setImageResource(R.drawable.default_profile);
            drawerUserNameView.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the header photo closes the drawer and then starts login through the activity's
     * googleSignIn object.
     */
    private class DrawerLoginButtonClicker implements View.OnClickListener {
        private MainActivity activity;

        public DrawerLoginButtonClicker(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            drawerLayout.closeDrawers();
            activity.googleSignIn.login();
        }
    }

    private class ListViewAdapter extends ArrayAdapter<String> {

        ListViewAdapter(Activity context, ArrayList<String> drawerItemTitles) {
            super(context, R.layout.feelcom_row_drawer_item, drawerItemTitles);
        }

        @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            viewHolder viewholder ;
            View view;
            if (null == convertView) {
                viewholder = new viewHolder();

                LayoutInflater layoutInflater = activity.getLayoutInflater();
                if (getItemViewType(position) == TYPE_SEPARATOR) {
                    view = layoutInflater.inflate(R.layout.feelcom_row_drawer_separator, parent, false);
                } else {
                    view = layoutInflater.inflate(R.layout.feelcom_row_drawer_item, parent, false);
                }

                // Both the separator and item layouts must provide these two ids; otherwise the
                // holder fields stay null and the setters below would fail.
                viewholder.titleView = view.findViewById(R.id.drawer_item_title);
                viewholder.thumbView = view.findViewById(R.id.drawer_item_icon);
                view.setTag(viewholder);
            }
            else {
                view = convertView;
                viewholder = (viewHolder) view.getTag();
            }
            // Resolves the icon by resource name from the drawable folder of this package.
            // getIdentifier returns 0 when no drawable has that name.
            viewholder.thumbView.setImageResource(activity.getResources().getIdentifier(drawerItemIcons.get(position), "drawable", activity.getPackageName()));
            viewholder.titleView.setText(drawerItemTitles.get(position));
            return view;
        }

        @Override
        public int getItemViewType(int position) {
            int viewType = TYPE_MENU;
            // Only a row whose stored title equals "Few More Things" exactly, and
            // case-sensitively, uses the separator layout. Every other row is a normal item.
            if (drawerItemTitles.get(position).equals("Few More Things")) {
                viewType = TYPE_SEPARATOR;
            }
            return viewType;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }
    }

    private static class viewHolder {
        private ImageView thumbView;
        private TextView titleView;
    }

    private class MenuLoad extends AsyncTask<Void, Void, Cursor> {
        private SQLiteDatabase db;
        private String query;

        /**
         * If opening the database throws SQLException, the error is logged and null is returned,
         * which onPostExecute treats as nothing to do. The pro flag adds 'paid' rows instead of
         * 'free' rows to the 'all' and 'drawer' locations.
         */
        protected Cursor doInBackground(Void... voids) {
            DatabaseHandler myDbHelper = new DatabaseHandler(activity, "autocad_common.sqlite");
            try {
                db = myDbHelper.openDataBase();
            } catch (SQLException sqle) {
                Log.e(getClass().toString(), "Error while connecting to database");
                return null;
            }

            if (FreePaid.proVersion) {
                query = "SELECT title,drawer_icon,type,javaclass,deep_link FROM autocad_main_menu WHERE location IN ('all','drawer','paid')";
            } else {
                query = "SELECT title,drawer_icon,type,javaclass,deep_link FROM autocad_main_menu WHERE location IN ('all','drawer','free')";
            }
            return db.rawQuery(query, null);
        }

        /**
         * Runs on the UI thread. Column indexes 0 to 4 follow the SELECT list order (title,
         * drawer_icon, type, javaclass, deep_link), so changing that list means changing these
         * indexes.
         */
        protected void onPostExecute(Cursor cursor) {
            if (cursor == null) {
                return;
            }
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < count; i++) {
                    // removeNewLine is applied once here, so both display and click handling use
                    // the cleaned title.
                    String title = FeelComStringFunctions.removeNewLine(cursor.getString(0));
                    drawerItemTitles.add(title);
                    drawerItemIcons.add(cursor.getString(1));
                    drawerItemTypes.add(cursor.getString(2));
                    drawerItemClasses.add(cursor.getString(3));
                    deepLinks.add(cursor.getString(4));
                    cursor.moveToNext();
                }

                ListView listView = activity.findViewById(R.id.drawerlistView);
                drawerLayout = activity.findViewById(R.id.drawer_layout);

                drawerListAdapter = new ListViewAdapter(activity, drawerItemTitles);
                listView.setAdapter(drawerListAdapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        onDrawerItemClicked(position);
                    }
                });

                // The toggle ties the drawer to the activity toolbar, using app_name for both the
                // open and close descriptions. syncState aligns the toolbar icon with the drawer's
                // current open or closed state.
                drawerToggle = new ActionBarDrawerToggle(activity, drawerLayout, activity.toolbar, R.string.app_name, R.string.app_name);
                drawerLayout.addDrawerListener(drawerToggle);
                drawerToggle.syncState();
            }
            // Closes the cursor before its database, whether or not any rows were read.
            cursor.close();
            db.close();
        }
    }
}
