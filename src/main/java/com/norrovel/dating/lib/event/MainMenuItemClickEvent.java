/*
 * Event naming the MainMenuItemEnum entry that was picked: LET_MEET, MATCH, MATCH_RESET or
 * PROFILE.
 */
package com.norrovel.dating.lib.event;

import com.norrovel.dating.lib.baseenum.MainMenuItemEnum;

public class MainMenuItemClickEvent {
    public final MainMenuItemEnum item;

    public MainMenuItemClickEvent(MainMenuItemEnum item) {
        this.item = item;
    }
}
