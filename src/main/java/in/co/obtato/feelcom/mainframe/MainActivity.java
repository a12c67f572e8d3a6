/*
 * Hosts the app's one screen and routes what it shows. onCreate sets up the toolbar, drawer,
 * version, ads and Google sign-in, then passes notification extras to
 * FeelComNotificationsFunctions or loads FeelComICICIFragment into the container. Screen state is
 * kept in AppStaticGlobals, which the notification, deep-link and fragment helpers read and write,
 * so values such as currentTitle and currentPackageName must be set before those helpers run.
 * FreePaid.proVersion chooses the package name, ad visibility, menu resource and back handler.
 */
package in.co.obtato.feelcom.mainframe;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;

import in.co.obtato.application.AppDeepLinks;
import in.co.obtato.application.AppStaticGlobals;
import in.co.obtato.application.R;
import in.co.obtato.feelcom.FreePaid;
import in.co.obtato.feelcom.admob.FeelComAdaptiveAdmobFunctions;
import in.co.obtato.feelcom.support.backbutton.FeelComBackButtonFunctions;
import in.co.obtato.feelcom.support.dialog.FeelComDialogBoxFunctions;
import in.co.obtato.feelcom.support.fragment.FeelComFragmentFunctions;
import in.co.obtato.feelcom.support.notifications.FeelComNotificationsFunctions;
import in.co.obtato.feelcom.support.version.FeelComVersionFunctions;
import in.co.obtato.feelcom.tools.googlelogin.FeelComGoogleAuthenticationFunctions;

public class MainActivity extends AppCompatActivity {
	/**
	 * These helpers are built with the activity during field initialisation, before onCreate, so
	 * any view lookup they make can only succeed once onCreate has set the layout.
	 */
	public AppDeepLinks dynamicLinks = new AppDeepLinks(this);
	public DropdownMenu feelComMenu = new DropdownMenu(this);
	public FeelComAdaptiveAdmobFunctions admobFunctions = new FeelComAdaptiveAdmobFunctions(this);
	public FeelComGoogleAuthenticationFunctions googleSignIn = new FeelComGoogleAuthenticationFunctions(this);

	public GoogleSignInClient mGoogleSignInClient;

	public FeelComDialogBoxFunctions dialogBoxFunctions = new FeelComDialogBoxFunctions(this);
	public FeelComDrawer drawer;

	public Toolbar toolbar;


	private FrameLayout adContainerView;
	AdView adview;

	/**
	 * Stays null until a screen assigns it; onBackPressed checks it before asking for web history.
	 */
	public WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_layout);
		toolbar = findViewById(R.id.toolBar);
		setSupportActionBar(toolbar);
		// A title set through the action bar keeps onPostCreate from putting the label back over a screen's own.
		getSupportActionBar().setTitle(R.string.app_name);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		drawer = new FeelComDrawer(this);
		drawer.setupDrawer();
		drawer.updateDrawerUI();
		// Set before any fragment loads so the first screen has a title to read.
		AppStaticGlobals.currentTitle = "Autocad Shortcuts";
		if (FreePaid.proVersion) {
			AppStaticGlobals.currentPackageName = "in.co.obtato.autocadshortcutsadfree";
		} else {
			AppStaticGlobals.currentPackageName = "in.co.obtato.autocadshortcuts";
		}
		new FeelComVersionFunctions(this).setupAppVersion();
		adContainerView = findViewById(R.id.ad_view_container);
		// The container is hidden in the pro build, but setupGoogleAd is still called in both
		// builds.
		if (FreePaid.proVersion) {
			adContainerView.setVisibility(View.GONE);
		}
		admobFunctions.setupGoogleAd();
		googleSignIn.signInGoogle();
		Log.d("FCM Token", "Refreshed token: " + FirebaseInstanceId.getInstance().getToken());
		// Extras that arrive from a notification tap carry the operation, filter, title, details
		// and image keys; each missing key gives null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			AppStaticGlobals.firebaseCustomDataOperation = bundle.getString("operation");
			AppStaticGlobals.firebaseCustomDataFilter = bundle.getString("filter");
			AppStaticGlobals.firebaseCustomDataTitle = bundle.getString("title");
			AppStaticGlobals.firebaseCustomDataDetails = bundle.getString("details");
			AppStaticGlobals.firebaseCustomDataImage = bundle.getString("image");
			// With no operation the extras are ignored and the default fragment loads. With an
			// operation, the notification handler alone decides the first screen, so an operation
			// it does not match leaves the container empty.
			if(AppStaticGlobals.firebaseCustomDataOperation!=null) {
				new FeelComNotificationsFunctions(this).handleFirebaseNotification();
			} else {
				new FeelComFragmentFunctions(this).loadFragmentByName("in.co.obtato.feelcom.mainframe.FeelComICICIFragment");
			}
		} else {
			new FeelComFragmentFunctions(this).loadFragmentByName("in.co.obtato.feelcom.mainframe.FeelComICICIFragment");
		}
	}
	/**
	 * Runs when the activity is already open. setIntent makes later getIntent calls see the new
	 * extras. Unlike onCreate, nothing is loaded when there is no operation, so the current screen
	 * stays as it is.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			AppStaticGlobals.firebaseCustomDataOperation = bundle.getString("operation");
			AppStaticGlobals.firebaseCustomDataFilter = bundle.getString("filter");
			AppStaticGlobals.firebaseCustomDataTitle = bundle.getString("title");
			AppStaticGlobals.firebaseCustomDataDetails = bundle.getString("details");
			AppStaticGlobals.firebaseCustomDataImage = bundle.getString("image");
			if(AppStaticGlobals.firebaseCustomDataOperation!=null) {
				new FeelComNotificationsFunctions(this).handleFirebaseNotification();
			}
		}
	}
	/**
	 * Both menu resources must hold menu_item_login and menu_item_logout, since findItem's result
	 * is used without a null check. With no signed-in Firebase user only login is shown; otherwise
	 * only logout is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (FreePaid.proVersion) {
			getMenuInflater().inflate(R.menu.paid_menu, menu);
		} else {
			getMenuInflater().inflate(R.menu.free_menu, menu);
		}
		if(FirebaseAuth.getInstance().getCurrentUser()==null) {
			menu.findItem(R.id.menu_item_login).setVisible(true);
			menu.findItem(R.id.menu_item_logout).setVisible(false);
		} else {
			menu.findItem(R.id.menu_item_login).setVisible(false);
			menu.findItem(R.id.menu_item_logout).setVisible(true);
		}
		return true;
	}

	/**
	 * Always returns true, so every item counts as handled and super never sees it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		feelComMenu.goMenu(item);
		return true;
	}

	/**
	 * Page history in the webview is unwound one step per press before the build's own back
	 * handler runs. A null webview goes straight to that handler.
	 */
	@Override
	public void onBackPressed() {
		if (FreePaid.proVersion) {
			if (webview != null) {
				if (webview.canGoBack()) {
					webview.goBack();
				} else {
					new FeelComBackButtonFunctions(this).goProBack();
				}
			} else {
				new FeelComBackButtonFunctions(this).goProBack();
			}
		} else {
			if (webview != null) {
				if (webview.canGoBack()) {
					webview.goBack();
				} else {
					new FeelComBackButtonFunctions(this).goFreeBack();
				}
			} else {
				new FeelComBackButtonFunctions(this).goFreeBack();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides any progress dialog that is still up when the screen comes back into view.
		dialogBoxFunctions.hideProgressDialog();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Check for dynamic links
		dynamicLinks.handleDynamicLink();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The dialog is dismissed when the activity stops so it does not stay attached to a window
		// that is going away.
		if (dialogBoxFunctions.mProgressDialog != null) {
			dialogBoxFunctions.mProgressDialog.dismiss();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The sign-in helper gets only the request code and data. The result then goes to the
		// fragment in R.id.container, which is looked up through the platform fragment manager and
		// so must be an android.app.Fragment.
		googleSignIn.onActivityResult(requestCode, data);
		Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
		fragment.onActivityResult(requestCode, resultCode, data);
	}
}
