/*
 * Tests the matches page opened from MainActivity, reading its rows by name from the
 * RecyclerView's laid-out children. The StubServer sends matches newest first, in pages of three,
 * split into unseen and seen. The tests expect unseen rows marked, dividers on every row but the
 * last, and a further page loaded when the list settles at its end. Other tests cover pull to
 * refresh, opening a profile, unmatching by long press, the empty and network error states, and
 * row updates from posted events. One test uses reflection to check how the fragment matches
 * unseen ids.
 */
package com.norrovel.dating.spark;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norrovel.dating.AppTestBase;
import com.norrovel.dating.R;
import com.norrovel.dating.basic.main.MainActivity;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.event.GiftSentEvent;
import com.norrovel.dating.lib.event.LetMeetRemoveEvent;
import com.norrovel.dating.lib.event.UpdateMessageIconEvent;
import com.norrovel.dating.lib.event.UserBlockEvent;
import com.norrovel.dating.lib.event.UserWinkEvent;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.server.StubServer;
import com.norrovel.dating.spark.activity.MatchesActivity;
import com.norrovel.dating.spark.fragment.MatchesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MatchesFragmentTest extends AppTestBase {
    private MatchesActivity activity;
    private RecyclerView list;

    /** Opens the matches page as Main's entry does. */
    private void openMatches() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btnMatches).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(MatchesActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.match_recyclerView);
    }

    /**
     * Only laid-out children are searched, so null means the row is absent or off screen. Tests
     * wait on null both for a row to arrive and for one to leave.
     */
    private View row(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tvMatchName);
            if (tv != null && name.equals(tv.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private String rows() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tvMatchName);
            if (tv != null) {
                // Each name gets a star when its unseen mark is visible, giving for example
                // "[Evan*, Dora, Faye]".
                names.add(tv.getText() + (row(tv.getText().toString()).findViewById(R.id.tvMatchUnseen).getVisibility() == View.VISIBLE ? "*" : ""));
            }
        }
        return names.toString();
    }

    private void scrollToEnd() {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> true);
        // The idle state is passed directly. This is what asks the list for its next page once the
        // last item is visible.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    private boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsMatchesUnseenFirstAndPagesOnScroll() {
        openMatches();
        waitFor(() -> row("Faye") != null);
        // Page 0 holds the three newest matches, and Evan, the only unseen one among them, is
        // listed first.
        assertEquals("[Evan*, Dora, Faye]", rows());
        assertTrue(shown(row("Dora"), R.id.vMatchDivideLine));
        assertFalse(shown(row("Faye"), R.id.vMatchDivideLine));
        assertTrue(activity.findViewById(R.id.tvHeadTips).isShown());
        scrollToEnd();
        waitFor(() -> row("Gina") != null);
        // Once page 1 adds Gina, Faye is no longer last and gets a divider.
        assertTrue(shown(row("Faye"), R.id.vMatchDivideLine));
        assertFalse(shown(row("Gina"), R.id.vMatchDivideLine));
        assertTrue(shown(row("Gina"), R.id.tvMatchUnseen));
    }

    @Test
    public void pullDownAtTopShowsNewMatch() {
        openMatches();
        waitFor(() -> row("Faye") != null);
        // The pair 8>1 is made now, so it becomes the newest match and heads the refreshed list.
        server.set("match", "8", "1", true);
        // The gesture is DOWN at y 0, MOVE at 50, 100 and 150, then UP at 200. Each step's action
        // is chosen after y grows, so y 200 gets UP and the loop stops after it.
        for (int y = 0, action = ACTION_DOWN; y <= 200; y += 50, action = y < 200 ? ACTION_MOVE : ACTION_UP) {
            list.dispatchTouchEvent(obtain(0, 0, action, 100, y, 0));
        }
        waitFor(() -> row("Hana") != null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tapOpensProfileAndMarksSeen() throws Exception {
        openMatches();
        waitFor(() -> row("Evan") != null);
        row("Evan").performClick();
        // The exit transition to the profile holds the list's layout, so the row's bean is read.
        Field beans = MatchesFragment.class.getDeclaredField("mListBean");
        beans.setAccessible(true);
        assertTrue(((List<UserProfileItemBean>) beans.get(activity.getSupportFragmentManager().getFragments().get(0))).get(0).isSeen());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The started profile carries the tapped row's user, id 5.
        assertEquals("5", ((UserProfileItemBean) next.getSerializableExtra("user_profile")).getUsr_id());
    }

    @Test
    public void longPressYesUnmatchesOnServer() {
        openMatches();
        waitFor(() -> row("Dora") != null);
        // The long press must be handled, and confirming its dialog unmatches Dora, user 4.
        assertTrue(row("Dora").performLongClick());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> row("Dora") == null);
        assertFalse(server.matched("1", "4"));
        // A match the server no longer holds gives the error toast and keeps the row.
        server.set("match", "1", "6", false);
        row("Faye").performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.Something_went_wrong_please_try_again), ShadowToast.getTextOfLatestToast());
        assertTrue(row("Faye") != null);
    }

    @Test
    public void noMatchesShowsTipAndBrowse() {
        // As user 2 the match list is expected to be empty.
        signIn("2");
        openMatches();
        TextView tip = activity.findViewById(R.id.tvPlaySparkTip);
        waitFor(() -> tip.isShown());
        assertEquals(activity.getString(R.string.match_empty_tip), tip.getText().toString());
        activity.findViewById(R.id.button_discover).performClick();
        // The browse button closes the page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stoppedServerShowsNetworkErrorAndRetryLoads() throws Exception {
        int port = server.getPort();
        server.stop();
        openMatches();
        TextView error = (TextView) findText(activity.findViewById(R.id.mProgressCombineView), activity.getString(R.string.network_error));
        waitFor(() -> error.isShown());
        // A new server on the same port serves the retry; it starts again from its seed.
        server = StubServer.start(port);
        findText(activity.findViewById(R.id.mProgressCombineView), activity.getString(R.string.retry)).performClick();
        waitFor(() -> row("Evan") != null);
        // A failed load-more shows the error too.
        server.stop();
        scrollToEnd();
        // The same error view found before the retry is expected to show again.
        waitFor(() -> error.isShown());
    }

    @Test
    public void eventsChangeTheRightRow() {
        openMatches();
        waitFor(() -> row("Faye") != null);
        // Each event names a user id, where 4 is Dora, 6 is Faye and 5 is Evan, and only the named
        // row may change.
        EventUtils.post(new UserWinkEvent("4", 1));
        EventUtils.post(new UpdateMessageIconEvent("6", false));
        EventUtils.post(new GiftSentEvent("5"));
        waitFor(() -> true);
        assertTrue(shown(row("Dora"), R.id.tvMatchWinked));
        assertFalse(shown(row("Faye"), R.id.tvMatchWinked));
        assertTrue(shown(row("Faye"), R.id.tvMatchChatted));
        // The gift event hides Evan's free gift mark while Dora keeps hers.
        assertFalse(shown(row("Evan"), R.id.tvMatchFreeGift));
        assertTrue(shown(row("Dora"), R.id.tvMatchFreeGift));
        // Blocking Dora and removing Faye leaves only Evan, still unseen.
        EventUtils.post(new UserBlockEvent("4"));
        EventUtils.post(new LetMeetRemoveEvent("6"));
        waitFor(() -> true);
        assertEquals("[Evan*]", rows());
    }

    @Test
    public void dealUnseeMatchesWholeIds() throws Exception {
        MatchesFragment fragment = new MatchesFragment();
        Field ids = MatchesFragment.class.getDeclaredField("unsee_user_ids");
        ids.setAccessible(true);
        // The unseen ids are given as one comma-separated string, trailing comma included.
        ids.set(fragment, "11,5,");
        List<UserProfileItemBean> beans = new ArrayList<>();
        for (String id : Arrays.asList("1", "5", "11", "51")) {
            beans.add(new Gson().fromJson("{\"usr_id\":\"" + id + "\"}", UserProfileItemBean.class));
        }
        Method dealUnsee = MatchesFragment.class.getDeclaredMethod("dealUnsee", List.class);
        dealUnsee.setAccessible(true);
        dealUnsee.invoke(fragment, beans);
        // Whole ids must match: 5 and 11 come out unseen, while 1, a part of "11", and 51, which
        // starts with "5", stay seen.
        assertEquals(Arrays.asList(true, false, false, true), Arrays.asList(beans.get(0).isSeen(),
                beans.get(1).isSeen(), beans.get(2).isSeen(), beans.get(3).isSeen()));
    }
}
