/*
 * Builds the launcher screen: one inflated card per user from the lets-meet request, each with the
 * name and a ViewPager of pictures, stacked in a LinearLayout inside a scroll view. The Matches
 * and My Profile buttons don't navigate directly; they post a MainMenuItemClickEvent, which
 * onMenuItemClick receives on the main thread together with the same events posted from other
 * pages, and that method opens the page. The activity stays registered on the event bus from
 * onCreate until onDestroy. A signed-in user with no pictures is sent to the SignRegister page on
 * create, while the cards still load behind it.
 */
package com.norrovel.dating.basic.main;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.baseenum.MainMenuItemEnum;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.UserListBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.corepage.CorePageManager;
import com.norrovel.dating.lib.event.MainMenuItemClickEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.IntentUtils;
import com.norrovel.dating.spark.adapter.ItemHeaderAdapter;
import com.norrovel.dating.spark.http.HttpApiClient;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * The launcher page: the Let's Meet cards, and the entries to the matches and to one's own
 * profile. It acts on MainMenuItemClickEvent from any page.
 */
public class MainActivity extends AppCompatActivity {

    private ScrollView mScrollView;
    private LinearLayout mMeetCards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mScrollView = (ScrollView) findViewById(R.id.svLetsMeet);
        mMeetCards = (LinearLayout) findViewById(R.id.llMeetCards);
        findViewById(R.id.btnMatches).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.post(new MainMenuItemClickEvent(MainMenuItemEnum.MATCH));
            }
        });
        findViewById(R.id.btnMyProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.post(new MainMenuItemClickEvent(MainMenuItemEnum.PROFILE));
            }
        });
        // Registration lasts until onDestroy, so menu events reach this activity even while
        // another page is on top of it.
        EventUtils.registerEventBus(this);
        // A signed-in user without a picture completes the registration photo step first.
        UserProfileItemBean user = App.getCurrentUser();
        // A null picture list and an empty one are treated alike; when no one is signed in, the
        // user is null and the check is skipped.
        if (user != null && (user.getPictures() == null || user.getPictures().isEmpty())) {
            // Opening the page doesn't stop this method, so loadLetsMeet below still runs.
            CorePageManager.getInstance().openPage(this, "SignRegister", null, 0);
        }
        loadLetsMeet();
    }

    @Override
    protected void onDestroy() {
        EventUtils.unregisterEventBus(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuItemClick(MainMenuItemClickEvent event) {
        // The switch has no default, so any item not listed here does nothing.
        switch (event.item) {
            case LET_MEET:
                // Scrolling to the top first means the reloaded cards are seen from the first one.
                mScrollView.scrollTo(0, 0);
                loadLetsMeet();
                break;
            case MATCH:
            // MATCH and MATCH_RESET fall through to the same Matches page.
            case MATCH_RESET:
                CorePageManager.getInstance().openPage(this, "Matches", null, 0);
                break;
            case PROFILE:
                IntentUtils.toUserProfile(this, App.getCurrentUser());
                break;
        }
    }

    private void loadLetsMeet() {
        HttpApiClient.letsMeet().enqueue(new CustomCallBack<UserListBean>() {
            @Override
            public void onSuccess(Call<UserListBean> call, UserListBean response) {
                // Clearing only on success keeps the old cards visible while a reload is in
                // flight, and replaces them rather than appending on repeated LET_MEET events; on
                // error the old cards stay.
                mMeetCards.removeAllViews();
                for (UserProfileItemBean user : response.getRes()) {
                    // Inflating with the parent but attachToRoot false gives the card the
                    // LinearLayout's layout params without adding it, so addView below is the only
                    // add.
                    View card = LayoutInflater.from(MainActivity.this).inflate(R.layout.item_meet_card, mMeetCards, false);
                    ((TextView) card.findViewById(R.id.tvMeetName)).setText(user.getUsername());
                    ViewPager pager = (ViewPager) card.findViewById(R.id.vpMeetPictures);
                    // Each card gets its own adapter bound to that user, so its pager pages
                    // through that user's pictures only.
                    pager.setAdapter(new ItemHeaderAdapter(MainActivity.this, user));
                    mMeetCards.addView(card);
                }
            }

            @Override
            public void onError(BaseBean error) {
            }
        });
    }
}
