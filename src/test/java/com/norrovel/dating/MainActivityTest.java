/*
 * Starts MainActivity as a launcher would, against the test server, and checks the Let's Meet
 * cards. Four cards must load and the first card's image must arrive. The screen text must then
 * show the expected users with their online status and leave out Alex.
 */
package com.norrovel.dating;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrovel.dating.basic.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsLetsMeetCards() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        LinearLayout cards = main.findViewById(R.id.llMeetCards);
        // The cards arrive through the network after setup, so the count is awaited rather than
        // read at once.
        waitFor(() -> cards.getChildCount() == 4);
        View card = cards.getChildAt(0);
        // Waiting for the first card's image means that card is fully bound before the screen is
        // read.
        waitFor(() -> ((SimpleDraweeView) card.findViewById(R.id.sdv_item)).getHierarchy().hasImage());
        String screen = screen(main.getWindow().getDecorView());
        System.out.println(screen);
        // The texts are matched in the order screen prints them, one per line.
        assertTrue(screen.contains("Bella\nOnline now\n") && screen.contains("Chloe\nOnline recently\nHana\nLiam"));
        assertFalse(screen.contains("Alex"));
        ViewPager bella = card.findViewById(R.id.vpMeetPictures);
        // Bella has two pictures, one pager page each.
        assertEquals(2, bella.getAdapter().getCount());
        View page = bella.getChildAt(0);
        // Online now shows only vOnline; the second card, online recently, shows only
        // vOnlineRecent; the third card hides the whole status block.
        assertEquals(View.VISIBLE, page.findViewById(R.id.vOnline).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.vOnlineRecent).getVisibility());
        View chloePage = ((ViewPager) cards.getChildAt(1).findViewById(R.id.vpMeetPictures)).getChildAt(0);
        assertEquals(View.GONE, chloePage.findViewById(R.id.vOnline).getVisibility());
        assertEquals(View.VISIBLE, chloePage.findViewById(R.id.vOnlineRecent).getVisibility());
        assertEquals(View.GONE, ((ViewPager) cards.getChildAt(2).findViewById(R.id.vpMeetPictures)).getChildAt(0)
                .findViewById(R.id.lnProfileOnlineStatus).getVisibility());
    }
}
