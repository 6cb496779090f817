package com.norrovel.dating.lib.baseenum;

/**
 * The entries of the main menu.
 */
public enum MainMenuItemEnum {
    LET_MEET, MATCH, MATCH_RESET, PROFILE
}
