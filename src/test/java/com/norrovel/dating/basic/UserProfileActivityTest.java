/*
 * Exercises the user profile page against the StubServer. It covers what the page shows for
 * another user, for oneself, and for deleted, hidden and pending users, and how wink, favorite,
 * rose and block change both the server's pairs and the screen. Each test opens the page from a
 * MainActivity and builds the activity from the intent that MainActivity started, keeping it in
 * the activity field that the helpers read. Moment counts are driven by posted like and comment
 * events, and a stopped server checks the error and retry path.
 */
package com.norrovel.dating.basic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norrovel.dating.AppTestBase;
import com.norrovel.dating.R;
import com.norrovel.dating.basic.main.MainActivity;
import com.norrovel.dating.basic.profile.activity.UserProfileActivity;
import com.norrovel.dating.lib.bean.MomentCommentBean;
import com.norrovel.dating.lib.bean.MomentLikeBean;
import com.norrovel.dating.lib.event.ActivityCommentEvent;
import com.norrovel.dating.lib.event.ActivityLikeEvent;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.IntentUtils;
import com.norrovel.dating.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class UserProfileActivityTest extends AppTestBase {
    private UserProfileActivity activity;

    /** Opens the user's profile as the app's pages do. */
    private void open(String userId) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        IntentUtils.toUserProfile(main, user(userId));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Each call replaces the field, so one test can open several profiles in turn.
        activity = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
    }

    /**
     * An absent view counts as not shown, so an id missing from the current layout gives false
     * rather than an exception.
     */
    private boolean shown(int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        waitFor(() -> true);
    }

    private void yes() {
        // Confirms the latest alert dialog; the rose, block and unblock actions each ask first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    @Test
    public void otherProfileShowsHeaderMomentsBottomBarAndQuestion() {
        open("2");
        waitFor(() -> "Bella, 26".equals(((TextView) activity.findViewById(R.id.tvHeaderName)).getText().toString()));
        waitFor(() -> !shown(R.id.imagePreload));
        assertTrue(activity.findViewById(R.id.tvHeaderOnline).getHeight() > 0);
        assertTrue(shown(R.id.wink_layout) && shown(R.id.fave_layout) && shown(R.id.rlProfileBottomBar));
        assertFalse(shown(R.id.messag_layout));
        assertEquals("Bella", activity.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.user_profile_recycleview);
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitFor(() -> {
            list.scrollBy(0, 500);
            return screen(list).contains("Sunny day at the beach\nLikes 1 · Comments 0\nNew book club tonight\nLikes 0 · Comments 0");
        });
        // The first like of m1 by user 1 is expected to raise the beach moment from 1 like to 2,
        // and the comment on m2 to raise the book club moment from 0 comments to 1.
        EventUtils.post(new ActivityLikeEvent(new MomentLikeBean("m1", "1")));
        EventUtils.post(new ActivityCommentEvent(new MomentCommentBean("m2", "1", "Nice")));
        waitFor(() -> screen(list).contains("Likes 2 · Comments 0\nNew book club tonight\nLikes 0 · Comments 1"));
        // The same like event a second time undoes the first, so the beach moment is back at 1
        // like.
        EventUtils.post(new ActivityLikeEvent(new MomentLikeBean("m1", "1")));
        waitFor(() -> screen(list).contains("beach\nLikes 1"));
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog question = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you like to travel?", shadowOf(question).getTitle().toString());
        // The first item is expected to answer Yes, which the server stores under user id then
        // question id, here "1>q1".
        shadowOf(question).clickOnItem(0);
        waitFor(() -> "Yes".equals(server.answers.get("1>q1")));
    }

    @Test
    public void actionsChangeServerAndScreen() {
        open("3");
        waitFor(() -> shown(R.id.wink_layout));
        click(R.id.imgWink);
        waitFor(() -> activity.findViewById(R.id.imgWink).isSelected());
        // A wink is stored as the pair wink 1>3, caller first, and the header then shows the
        // winked mark.
        assertTrue(server.has("wink", "1", "3") && shown(R.id.tvHeaderWinked));
        click(R.id.imgFave);
        waitFor(() -> activity.findViewById(R.id.imgFave).isSelected());
        assertTrue(server.has("favorite", "1", "3"));
        // A second tap on favorite removes the pair again.
        click(R.id.imgFave);
        waitFor(() -> !activity.findViewById(R.id.imgFave).isSelected());
        assertFalse(server.has("favorite", "1", "3"));
        click(R.id.ivProfileSendRose);
        // The rose is sent only once the dialog is confirmed.
        yes();
        waitFor(() -> server.has("rose", "1", "3"));
        click(R.id.more_layout);
        yes();
        waitFor(() -> shadowOf(activity).getResultIntent() != null);
        // The default of true makes this fail if the extra is missing, so after a block the extra
        // must be present and false.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra(UserProfileActivity.EXTRA_USER_UNBLOCK, true));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(server.has("block", "1", "3"));
        click(R.id.more_layout);
        yes();
        // Here the default is false, so a present true extra is needed: the second confirm
        // unblocks.
        waitFor(() -> shadowOf(activity).getResultIntent().getBooleanExtra(UserProfileActivity.EXTRA_USER_UNBLOCK, false));
        assertFalse(server.has("block", "1", "3"));
    }

    @Test
    public void ownProfileHidesBottomBar() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btnMyProfile).performClick();
        activity = Robolectric.buildActivity(UserProfileActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> "Alex, 29".equals(((TextView) activity.findViewById(R.id.tvHeaderName)).getText().toString()));
        // On one's own profile none of the actions toward another user are shown.
        assertFalse(shown(R.id.wink_layout) || shown(R.id.rlProfileBottomBar) || shown(R.id.ivProfileSendRose));
    }

    @Test
    public void deletedHiddenAndPendingUsersShowTheirMessage() {
        open("9");
        // Users 9, 10 and 11 are expected to be deleted, hidden and pending in turn. The server
        // answers each with its own error code, and the page shows the matching tip.
        waitFor(() -> shown(R.id.empty_content));
        assertEquals(activity.getString(R.string.profile_delete_tips), ((TextView) activity.findViewById(R.id.empty_content)).getText());
        assertEquals("Oops", activity.getTitle().toString());
        assertFalse(shown(R.id.wink_layout));
        open("10");
        waitFor(() -> shown(R.id.empty_content));
        assertEquals(activity.getString(R.string.profile_hidden_tips), ((TextView) activity.findViewById(R.id.empty_content)).getText());
        // A hidden user's page still offers the header's more button.
        assertTrue(shown(R.id.rlHeaderMore));
        open("11");
        waitFor(() -> shown(R.id.empty_content));
        assertEquals(activity.getString(R.string.profile_pending_tips), ((TextView) activity.findViewById(R.id.empty_content)).getText());
    }

    @Test
    public void stoppedServerShowsNetworkErrorAndRetryLoads() throws Exception {
        int port = server.getPort();
        // With the server stopped the load fails, so the progress view offers a retry.
        server.stop();
        open("2");
        View retry = findText(activity.findViewById(R.id.mProgressCombineView), activity.getString(R.string.retry));
        waitFor(() -> retry.isShown());
        // A new StubServer on the same port answers the retried load. It reads its seed again, so
        // no earlier changes carry over.
        server = StubServer.start(port);
        retry.performClick();
        waitFor(() -> shown(R.id.tvHeaderName) && shown(R.id.wink_layout));
    }
}
