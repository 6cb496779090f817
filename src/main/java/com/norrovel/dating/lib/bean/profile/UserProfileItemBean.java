/*
 * Short profile of a user, as listed in replies such as UserListBean and VisitorBean. Besides the
 * server's fields it holds flags the app sets for display and relation state. Gson builds it
 * through the no-argument constructor, so field initializers run before the JSON values are
 * applied.
 */
package com.norrovel.dating.lib.bean.profile;

import com.norrovel.dating.lib.bean.PictureBean;

import java.io.Serializable;
import java.util.LinkedList;

public class UserProfileItemBean implements Serializable {
    private String usr_id;
    private String username;
    private int gender;
    private LinkedList<PictureBean> pictures;
    private String online;
    private String online_recently;
    /**
     * Starts true from this initializer. Only a seen key in the reply or a call to setSeen turns
     * it false.
     */
    private boolean seen = true;
    /**
     * Display-only flag that starts false and changes only through setHasDivideLine.
     */
    private boolean hasDivideLine;
    /**
     * An int here, while UserProfileBean.Status keeps isWinked as a string.
     */
    private int isWinked;
    private int is_chatted;
    private int can_send_free_gift;
    private boolean blocked;
    private boolean favorite;
    private int mutually_like;
    private boolean golden;
    /**
     * Read through getFacebookId, whose name differs from the field's.
     */
    private String facebook_id;
    /**
     * A number held as a long, read as is through getMatch_time.
     */
    private long match_time;

    /**
     * For the current user, RestClient's interceptor sends this value in the X-Usr-Id header of
     * each request.
     */
    public String getUsr_id() {
        return usr_id;
    }

    public String getUsername() {
        return username;
    }

    public int getGender() {
        return gender;
    }

    public LinkedList<PictureBean> getPictures() {
        return pictures;
    }

    public String getOnline() {
        return online;
    }

    public String getOnline_recently() {
        return online_recently;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public boolean isHasDivideLine() {
        return hasDivideLine;
    }

    public void setHasDivideLine(boolean hasDivideLine) {
        this.hasDivideLine = hasDivideLine;
    }

    public int getIsWinked() {
        return isWinked;
    }

    public void setIsWinked(int isWinked) {
        this.isWinked = isWinked;
    }

    public int getIs_chatted() {
        return is_chatted;
    }

    public void setIs_chatted(int is_chatted) {
        this.is_chatted = is_chatted;
    }

    public int getCan_send_free_gift() {
        return can_send_free_gift;
    }

    public void setCan_send_free_gift(int can_send_free_gift) {
        this.can_send_free_gift = can_send_free_gift;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setMutually_like(int mutually_like) {
        this.mutually_like = mutually_like;
    }

    public boolean isGolden() {
        return golden;
    }

    public String getFacebookId() {
        return facebook_id;
    }

    public long getMatch_time() {
        return match_time;
    }
}
