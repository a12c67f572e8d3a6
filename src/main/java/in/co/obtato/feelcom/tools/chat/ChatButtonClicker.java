/*
 * Click listener that shows the quick-chat screen by loading its fragment class by name; if that
 * class is renamed, the click only logs an error and the current screen stays.
 */
package in.co.obtato.feelcom.tools.chat;

import android.view.View;

import in.co.obtato.feelcom.mainframe.MainActivity;
import in.co.obtato.feelcom.support.fragment.FeelComFragmentFunctions;

public class ChatButtonClicker implements View.OnClickListener {
    private MainActivity activity;

    public ChatButtonClicker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new FeelComFragmentFunctions(activity).loadFragmentByName("in.co.obtato.feelcom.tools.chat.FeelComQuickChatFragment");
    }
}
