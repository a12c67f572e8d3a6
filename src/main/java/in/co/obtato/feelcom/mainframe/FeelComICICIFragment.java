/*
 * Provides the front-page fragment. onCreateView inflates the layout, records this fragment in
 * AppStaticGlobals, resets the back-press count, wires the icon buttons, shows the update banner
 * when flagged, and starts FrontMenuLoad. FrontMenuLoad queries the shared menu table for
 * front-location rows on a background thread. It then fills five parallel lists that the grid
 * adapter and click listener index by position. Titles are stored in the form produced by
 * unEscapeNewLine for display, while clicks pass them through clearNewLine before writing the menu
 * and subject globals.
 */
package in.co.obtato.feelcom.mainframe;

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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.squareup.picasso.Picasso;

import in.co.obtato.application.AppStaticGlobals;
import in.co.obtato.application.DrawerAndFrontMenu;
import in.co.obtato.application.R;
import in.co.obtato.feelcom.FreePaid;
import in.co.obtato.feelcom.database.DatabaseHandler;
import in.co.obtato.feelcom.social.facebook.FacebookPageButtonClicker;
import in.co.obtato.feelcom.support.string.FeelComStringFunctions;
import in.co.obtato.feelcom.support.update.UpdateAppButtonClicker;
import in.co.obtato.feelcom.tools.calculator.CalculatorButtonClicker;
import in.co.obtato.feelcom.tools.chat.ChatButtonClicker;
import in.co.obtato.feelcom.tools.googlelogin.LoginButtonClicker;
import in.co.obtato.feelcom.tools.share.ShareAppButtonClicker;

import java.util.ArrayList;

public class FeelComICICIFragment extends Fragment {
    ImageView shareThisAppButton;
    ImageView showCalculatorButton;
    ImageView showChatButton;
    ImageView showFacebookButton;
    ImageView frontProfileImageView;
    TextView updateView;
    AdapterFrontPageView frontPageAdapter;
    View fragmentView;
    MainActivity activity;
    GridView frontPageView;
    /**
     * These five lists are filled together, one element per cursor row, so each position refers to
     * the same menu entry in every list.
     */
    private ArrayList<String> frontPageItemTitles = new ArrayList<>();
    private ArrayList<String> frontPageItemIcons = new ArrayList<>();
    private ArrayList<String> frontPageItemTypes = new ArrayList<>();
    private ArrayList<String> frontPageItemClasses = new ArrayList<>();
    private ArrayList<String> deepLinks = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.fragmentView = inflater.inflate(R.layout.feelcom_main_icici_fragment, container, false);

        // The host activity must be a MainActivity, because the cast and the later uses of toolbar
        // depend on it.
        this.activity = (MainActivity) getActivity();
        AppStaticGlobals.backpressCount = 0;
        AppStaticGlobals.currentFragmentClass = this.getClass().getCanonicalName();
        AppStaticGlobals.parentFragmentClass = "none";
        activity.toolbar.setTitle("Autocad Shortcuts");
        AppStaticGlobals.entryPoint = "storyboard";

        frontProfileImageView = fragmentView.findViewById(R.id.front_profile_image);
        // Called only after frontProfileImageView is found, because updateFrontUI writes the
        // profile image into that view.
        updateFrontUI();

        frontProfileImageView.setOnClickListener(new LoginButtonClicker(activity));

        showCalculatorButton = this.fragmentView.findViewById(R.id.showCalculatorButton);
        showCalculatorButton.setOnClickListener(new CalculatorButtonClicker(activity));

        showChatButton = this.fragmentView.findViewById(R.id.showChatButton);
        showChatButton.setOnClickListener(new ChatButtonClicker(activity));

        showFacebookButton = this.fragmentView.findViewById(R.id.showFacebookButton);
        showFacebookButton.setOnClickListener(new FacebookPageButtonClicker(activity));

        shareThisAppButton = this.fragmentView.findViewById(R.id.shareThisAppButton);
        shareThisAppButton.setOnClickListener(new ShareAppButtonClicker(activity));

        updateView = this.fragmentView.findViewById(R.id.updateView);
        // When the flag is false, the banner keeps the visibility set in the layout and gets no
        // click listener.
        if (AppStaticGlobals.updateAvailable) {
            updateView.setVisibility(View.VISIBLE);
            updateView.setOnClickListener(new UpdateAppButtonClicker(activity));
        }

        // The load runs asynchronously, so the grid stays empty until onPostExecute adds the
        // adapter after this view has been returned.
        new FrontMenuLoad().execute();
        return this.fragmentView;
    }

    /**
     * A signed-in user with a photo URL gets that photo, falling back to default_profile if
     * loading fails. A signed-in user without a photo leaves the view unchanged, and no user
     * resets it to default_profile.
     */
    public void updateFrontUI() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        final FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user != null) {
            if (user.getPhotoUrl() != null) {
                Picasso.get().load(user.getPhotoUrl()).error(R.drawable.default_profile).into(frontProfileImageView);
            }
        } else {
            frontProfileImageView.setImageResource(R.drawable.default_profile);
        }
    }

    private class FrontMenuLoad extends AsyncTask<Void, Void, Cursor> {
        private SQLiteDatabase db;
        private String query;

        /**
         * Mirrors the drawer query but selects front_icon and 'front' rows. A failed open logs the
         * error and returns null, which onPostExecute ignores.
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
                query = "SELECT title,front_icon,type,javaclass,deep_link FROM autocad_main_menu WHERE location IN ('all','front','paid')";
            } else {
                query = "SELECT title,front_icon,type,javaclass,deep_link FROM autocad_main_menu WHERE location IN ('all','front','free')";
            }
            return db.rawQuery(query, null);
        }

        /**
         * With no rows, a "No Records Found" toast is shown and no adapter is set. The cursor and
         * database are closed in both the empty and non-empty cases.
         */
        protected void onPostExecute(Cursor cursor) {
            if (cursor == null) {
                return;
            }
            int count = cursor.getCount();
            if (count > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < count; i++) {
                    // Column indexes 0 to 4 follow the SELECT list order (title, front_icon, type,
                    // javaclass, deep_link).
                    String title = FeelComStringFunctions.unEscapeNewLine(cursor.getString(0));
                    frontPageItemTitles.add(title);
                    frontPageItemIcons.add(cursor.getString(1));
                    frontPageItemTypes.add(cursor.getString(2));
                    frontPageItemClasses.add(cursor.getString(3));
                    deepLinks.add(cursor.getString(4));
                    cursor.moveToNext();
                }

                frontPageView = fragmentView.findViewById(R.id.mainGridView);
                frontPageAdapter = new AdapterFrontPageView(activity, frontPageItemTitles);
                frontPageView.setAdapter(frontPageAdapter);
                frontPageView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AppStaticGlobals.currentType = frontPageItemTypes.get(position);
                        // clearNewLine is applied here, so the globals get a cleaned title while
                        // the grid keeps the unescaped form. The same cleaned value is used for
                        // menu, title and subject.
                        AppStaticGlobals.currentMenu = FeelComStringFunctions.clearNewLine(frontPageItemTitles.get(position));
                        AppStaticGlobals.currentTitle = AppStaticGlobals.currentMenu;
                        AppStaticGlobals.currentSubject = FeelComStringFunctions.clearNewLine(frontPageItemTitles.get(position));
                        AppStaticGlobals.currentDeepLink = deepLinks.get(position);
                        AppStaticGlobals.gridAndDrawerItemClass = frontPageItemClasses.get(position);
                        new DrawerAndFrontMenu(activity).runFrontAndDrawerMenuItem();
                    }
                });
            } else {
                Toast.makeText(activity, "No Records Found", Toast.LENGTH_LONG).show();
            }
            cursor.close();
            db.close();
        }
    }

    private final class AdapterFrontPageView extends ArrayAdapter<String> {
        private final Activity activity;

        AdapterFrontPageView(Activity activity, ArrayList<String> frontPageItemTitles) {
            super(activity, R.layout.feelcom_front_grid_box_item, frontPageItemTitles);
            this.activity = activity;
        }

        @NonNull
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {

            viewHolder viewholder;
            View view;

            if (convertView == null) {
                viewholder = new viewHolder();
                LayoutInflater inflater = activity.getLayoutInflater();
                // With a null root, LayoutInflater ignores attachToRoot and returns the inflated
                // view without layout params from a parent.
                view = inflater.inflate(R.layout.feelcom_front_grid_box_item, null, true);

                viewholder.titleView = view.findViewById(R.id.titleView);
                viewholder.thumbView = view.findViewById(R.id.front_grid_item_icon);
                view.setTag(viewholder);
            }
            else {
                view = convertView;
                // A recycled view already carries the holder set when it was first inflated, so
                // findViewById is not repeated.
                viewholder = (viewHolder) convertView.getTag();
            }

            // Looks up the icon by name among this package's drawables. getIdentifier returns 0 if
            // no drawable has that name.
            viewholder.thumbView.setImageResource(activity.getResources().getIdentifier(frontPageItemIcons.get(position), "drawable", activity.getPackageName()));
            viewholder.titleView.setText(frontPageItemTitles.get(position));

            return view;
        }
    }

    /**
     * Caches a grid cell's icon and title views, so each cell's children are looked up only once,
     * when it is inflated.
     */
    private static class viewHolder {
        private ImageView thumbView;
        private TextView titleView;
    }
}
