/*
 * Collects a user's name, email and comment and posts them, with a subject, as form fields to the
 * feedback URL held in AppStaticGlobals. The send button first validates all three fields and
 * either reports every problem in one alert or checks for a network connection. If connected, it
 * sends through a Volley request queue created for that send. A reply containing "Thank you"
 * counts as success and loads the fragment that was current before this one. The subject comes
 * from AppStaticGlobals when subjectSet is true, and otherwise uses a fixed default.
 */
package in.co.obtato.feelcom.tools.feedback;

import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import in.co.obtato.application.AppStaticGlobals;
import in.co.obtato.application.R;
import in.co.obtato.feelcom.mainframe.MainActivity;
import in.co.obtato.feelcom.support.fragment.FeelComFragmentFunctions;
import in.co.obtato.feelcom.support.validation.FeelComValidationFunctions;

import java.util.Hashtable;
import java.util.Map;

public class FeelComFeedBackFragment extends Fragment {

    View fragmentView;
    EditText userNameView, userEmailView, userCommentsView;
    TextView subjectView;
    Button sendButton;
    String userName, userEmail, userComments, commentsSubject;
    /**
     * These flags are recomputed on every click of the send button, and all three must be true
     * before anything is sent.
     */
    boolean validEmail = false, validName = false, validFeedback = false;
    MainActivity activity;
    RequestQueue requestQueue;

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.feelcom_feedback, container, false);
        activity = (MainActivity) getActivity();

        // The old current fragment must be copied into the parent field before
        // currentFragmentClass is overwritten, because a successful send navigates back to that
        // parent.
        AppStaticGlobals.parentFragmentClass = AppStaticGlobals.currentFragmentClass;
        AppStaticGlobals.currentFragmentClass = this.getClass().getCanonicalName();

        activity.toolbar.setTitle("Comments/Feedback");

        userNameView = fragmentView.findViewById(R.id.name_entry_view);
        userEmailView = fragmentView.findViewById(R.id.email_entry_view);
        userCommentsView = fragmentView.findViewById(R.id.feedback_entry_view);
        sendButton = fragmentView.findViewById(R.id.feedback_Send);
        subjectView = fragmentView.findViewById(R.id.subject_view);
        sendButton.setOnClickListener(new Send_Button_Clicker());

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            // Prefill name and email address from the signed-in user

            if (user.getDisplayName() != null) {
                userNameView.setText(user.getDisplayName());
            }

            if (user.getEmail() != null) {
                userEmailView.setText(user.getEmail());
            }

        }
        // The subject is captured once here, so when the click handler later resets subjectSet,
        // the subject of sends from this screen does not change.
        if (AppStaticGlobals.subjectSet) {
            commentsSubject = AppStaticGlobals.commentSubject;
        } else {

            commentsSubject = "Autocad Shortcuts Android App";
        }
        String subjectText = "Subject : " + commentsSubject;
        subjectView.setText(subjectText);


        return fragmentView;
    }
    /**
     * Runs only after the click handler's validation passes. With no connected network it shows an
     * alert and sends nothing. Otherwise it re-reads the three fields, which still hold the
     * validated text, and starts the request.
     */
    public void send_feedback() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            userName = userNameView.getText().toString();
            userEmail = userEmailView.getText().toString();
            userComments = userCommentsView.getText().toString();
            sendEmail();
        } else {
            activity.dialogBoxFunctions.alert("Internet connection not available");
        }
    }

    private void sendEmail() {
        activity.dialogBoxFunctions.showProgressDialog("Please wait..Sending your feedback.");
        // Volley runs the request off the main thread and delivers the reply or the error to the
        // listeners below on the main thread.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                AppStaticGlobals.feedbackUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The progress dialog is hidden and the queue stopped on both the reply path
                        // and the error path.
                        requestQueue.stop();
                        activity.dialogBoxFunctions.hideProgressDialog();
                        // Success is judged only by the reply body containing "Thank you". Any
                        // other reply, whatever its status, shows the failure alert and keeps the
                        // user on this screen.
                        if (response.contains("Thank you")) {
                            activity.dialogBoxFunctions.alert("Thank you for your feedback");
                            FeelComFragmentFunctions fcf = new FeelComFragmentFunctions(activity);
                            // Loads the fragment class recorded in onCreateView, returning the
                            // user to the screen they came from.
                            fcf.loadFragmentByName(AppStaticGlobals.parentFragmentClass);

                        } else {
                            activity.dialogBoxFunctions.alert("Could not send your feedback now.");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        activity.dialogBoxFunctions.hideProgressDialog();
                        activity.dialogBoxFunctions.alert("Could not send your feedback now.");
                    }
                }) {

            // Volley calls getParams while building the POST body and encodes the map as form
            // fields. The values are read from the fields at that moment, which send_feedback has
            // just set.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new Hashtable<String, String>();

                //Adding parameters
                params.put("feelcom_app_name", "Autocad Shortcuts");
                params.put("feelcom_full_name", userName);
                params.put("feelcom_email_address", userEmail);
                params.put("feelcom_subject", commentsSubject);
                params.put("feelcom_message", userComments);

                //returning parameters
                return params;
            }
        };

        //Adding the string request to the queue
        requestQueue = Volley.newRequestQueue(activity);
        // A new request queue is created for each send, and stopped when its reply or error arrives.
        requestQueue.add(stringRequest);

    }

    class Send_Button_Clicker implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Send Button Behaviour

            userEmail = userEmailView.getText().toString();

            validEmail = FeelComValidationFunctions.isValidEmail(userEmail);
            // Errors are appended rather than returned early, so one alert lists every failing
            // field. For example, a name of "A" and an empty comment give "Invalid Name\nInvalid
            // Feedback\n".
            String errorMessage = "";

            if (!validEmail) {
                errorMessage += "Invalid Email ID\n";
            }

            // Validating Name

            userName = userNameView.getText().toString();

            // A name needs at least two characters, and spaces count, so two spaces pass this
            // check.
            if (userName.length() >= 2) {
                validName = true;
            } else {
                validName = false;
                errorMessage += "Invalid Name\n";
            }

            // Validating Feedback

            userComments = userCommentsView.getText().toString();

            if (userComments.length() >= 2) {
                validFeedback = true;
            } else {
                validFeedback = false;
                errorMessage += "Invalid Feedback\n";
            }

            // Sending happens only when all three checks pass. Otherwise the collected message is
            // shown and the fields are left as they are.
            if (!validEmail || !validName || !validFeedback) {
                activity.dialogBoxFunctions.alert(errorMessage);
            } else {
                send_feedback();
            }
            // This runs after either branch, so a subject set elsewhere applies to one opening of
            // this screen. The next onCreateView falls back to the default unless subjectSet is
            // set again.
            AppStaticGlobals.subjectSet = false;
        }
    }
}
