package com.norrovel.dating.lib.event;

import com.norrovel.dating.lib.baseenum.MainMenuItemEnum;

/**
 * Asks Main to act on one of its menu entries.
 */
public class MainMenuItemClickEvent {
    public final MainMenuItemEnum item;

    public MainMenuItemClickEvent(MainMenuItemEnum item) {
        this.item = item;
    }
}
