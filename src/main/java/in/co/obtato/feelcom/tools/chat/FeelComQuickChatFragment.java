/*
 * Shows a live chat room backed by a Firebase Realtime Database node. Sending pushes a message
 * under a generated child key, and a FirebaseListAdapter streams the newest 50 messages into a
 * ListView. A progress dialog is shown once the adapter is attached and is hidden when data
 * arrives. Each sender name gets one of nine colors derived from its characters, so a given name
 * always shows in the same color. The fragment also records itself, and a fixed parent, in the
 * static navigation fields of AppStaticGlobals.
 */
package in.co.obtato.feelcom.tools.chat;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseListAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import in.co.obtato.application.AppStaticGlobals;
import in.co.obtato.application.R;
import in.co.obtato.feelcom.mainframe.MainActivity;

public class FeelComQuickChatFragment extends Fragment {

    View fragmentView;
    private FirebaseListAdapter<FeelComChatMessage> messageListAdapter;
    MainActivity activity;
    String userName;
    ListView listOfMessages;
    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.feelcom_chat_room_layout, container, false);
        activity = (MainActivity) getActivity();

        // The parent is a fixed class name, not whichever fragment was current before, so it does
        // not depend on how the user reached the chat.
        AppStaticGlobals.parentFragmentClass = "in.co.obtato.feelcom.mainframe.FeelComICICIFragment";
        AppStaticGlobals.currentFragmentClass = this.getClass().getCanonicalName();

        activity.toolbar.setTitle("Autocad Chat");

        listOfMessages = fragmentView.findViewById(R.id.list_of_messages);

        ImageButton fab = fragmentView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EditText input = fragmentView.findViewById(R.id.input);

                // Empty text sends nothing. Text made only of spaces is not empty, so it is sent.
                if (!input.getText().toString().isEmpty()) {
                    // Read the input field and push a new instance
                    // of FeelComChatMessage to the Firebase database

                    userName = "Anonymous";
                    try {
                        if (FirebaseAuth.getInstance().getCurrentUser().getDisplayName() != null) {
                            userName = FirebaseAuth.getInstance().getCurrentUser().getDisplayName();
                        }
                    } catch (Exception e) {
                        // Exception thrown if no user is signed in.
                        // Defaults to Anonymous
                    }

                    // push() creates a new uniquely keyed child, so messages never overwrite each
                    // other. The text is read here, before the field is cleared below.
                    FirebaseDatabase.getInstance()
                            .getReference("Autocad Shortcuts/QuickChat")
                            .push()
                            .setValue(new FeelComChatMessage(input.getText().toString(), userName)
                            );

                    // Clear the input
                    input.setText("");

                }
            }
        });
        // Load the list of chat messages from this node
        Query chatMessages = FirebaseDatabase.getInstance()
                .getReference("Autocad Shortcuts/QuickChat")
                .limitToLast(50);

        // The adapter maps each child returned by the query to a FeelComChatMessage and inflates
        // one chat row per message. Because of the query limit, at most the last 50 messages are
        // listed.
        messageListAdapter = new FirebaseListAdapter<FeelComChatMessage>(activity, FeelComChatMessage.class, R.layout.feelcom_chat_message_row,  chatMessages) {
            @Override
            protected void populateView(View vw, FeelComChatMessage model, int position) {
                // Get references to the views of the message row
                TextView messageText = vw.findViewById(R.id.message_text);
                TextView messageUser = vw.findViewById(R.id.message_user);
                // The time is shown on a 12-hour clock with an AM/PM marker, for example 02:05 PM.
                // The user name's color comes from getColorHex, so all messages from one name
                // share a color.
                TextView messageTime = vw.findViewById(R.id.message_time);

                // Set their text
                messageUser.setTextColor(Color.parseColor(
                        getColorHex(model.getMessageUser())));
                messageText.setText(model.getMessageText());
                messageUser.setText(model.getMessageUser());

                // Format the date before showing it
                messageTime.setText(DateFormat.format("hh:mm aa",
                        model.getMessageTime()));

            }

            @Override
            public void onDataChanged() {
                // Messages have loaded, so hide the progress dialog.
            activity.dialogBoxFunctions.hideProgressDialog();
            }
        };
        listOfMessages.setAdapter(messageListAdapter);
        // The dialog is shown right after the adapter is attached. onDataChanged above hides it
        // once the query's data has been delivered.
        activity.dialogBoxFunctions.showProgressDialog("Please Wait.. Loading Chat.");

        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next onCreateView makes a new adapter, so this one stops listening to the chat.
        messageListAdapter.cleanup();
    }
/**
 * Sums the character codes of the name and maps the sum modulo 9 onto the nine colors. For "Al",
 * 65 + 108 = 173 and 173 % 9 = 2, giving index 1, "#FF3399". An empty name sums to 0 and gets
 * index 8.
 */
public String getColorHex(String username) {
        String colorString[] = new String[9];
        colorString[0] = "#FF6699";
        colorString[1] = "#FF3399";
        colorString[2] = "#ff0099";
        colorString[3] = "#990099";
        colorString[4] = "#993399";
        colorString[5] = "#996699";
        colorString[6] = "#999999";
        colorString[7] = "#000033";
        colorString[8] = "#336699";

        int stringSum = 0;
        for (char s : username.toCharArray()) {

            stringSum += s;
        }

        int remainder = stringSum % 9;

        // Remainders 1 to 8 map to indexes 0 to 7, and 0 maps to 8. Every one of the nine colors
        // is therefore reachable, and no index falls outside the array.
        if (remainder == 0) {
            remainder = 9;
        }


        return colorString[remainder - 1];

    }
}
