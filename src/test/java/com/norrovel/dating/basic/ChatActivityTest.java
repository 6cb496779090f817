/*
 * Drives one user path from the main page's meet cards through a profile into a chat, building
 * each activity from the intent the previous one started. It checks that an empty send only shows
 * a toast and leaves the list empty. It then checks that a sent text appears in the list, is
 * stored by the StubServer in server, and marks the still-open profile's message icon as chatted.
 */
package com.norrovel.dating.basic;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norrovel.dating.AppTestBase;
import com.norrovel.dating.R;
import com.norrovel.dating.basic.chat.ChatActivity;
import com.norrovel.dating.basic.main.MainActivity;
import com.norrovel.dating.basic.profile.activity.UserProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ChatActivityTest extends AppTestBase {

    @Test
    public void messageFromProfileIsSentAndMarksChatted() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        LinearLayout cards = main.findViewById(R.id.llMeetCards);
        waitFor(() -> cards.getChildCount() > 0);
        ((ViewPager) cards.getChildAt(0).findViewById(R.id.vpMeetPictures)).getChildAt(0).performClick();
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> profile.findViewById(R.id.rlProfileBottomBar).isShown());
        profile.findViewById(R.id.ivProfileSendMessage).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("Bella", chat.getTitle().toString());
        ListView messages = chat.findViewById(R.id.lvChat);
        chat.findViewById(R.id.btnChatSend).performClick();
        assertEquals(chat.getString(R.string.chat_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, messages.getCount());
        ((EditText) chat.findViewById(R.id.etChat)).setText("hello");
        chat.findViewById(R.id.btnChatSend).performClick();
        waitFor(() -> messages.getCount() == 1);
        assertEquals("Me: hello", messages.getItemAtPosition(0));
        // The server keys a chat by both user ids, the smaller string first, so users 1 and 2 give
        // "1|2".
        assertEquals("hello", server.chats.get("1|2").get(0).getAsJsonObject().get("text").getAsString());
        // Sending sets the chat pair in both directions, and the profile opened earlier is
        // expected to reflect it in its message icon.
        assertTrue(server.has("chat", "1", "2") && profile.findViewById(R.id.imgMsg).isSelected());
    }
}
