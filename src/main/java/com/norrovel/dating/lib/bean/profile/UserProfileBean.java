/*
 * Full profile of one user, as Api.getUserProfile returns it: name, gender, age, online strings
 * and picture sets. It also carries a Status describing the relation with this user and a Privacy
 * setting. Gson fills each field from the JSON key of the same name, so renaming a field breaks
 * that mapping. The Status setters change the chat, wink and favorite values in place on the
 * object already held.
 */
package com.norrovel.dating.lib.bean.profile;

import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.PictureBean;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UserProfileBean extends BaseBean {
    private String usr_id;
    private String username;
    /**
     * Coded as MustacheManager.Gender reads it: 1 a man, 2 a woman. PhotoLoader picks the
     * placeholder avatar from this value.
     */
    private int gender;
    private int age;
    private String online;
    private String online_recently;
    /**
     * Declared as a LinkedList, so Gson builds that list type. The first element is the picture
     * that PhotoLoader.setUserAvatar shows.
     */
    private LinkedList<PictureBean> pictures;
    /**
     * Extra picture lists keyed by a name string, each list its own LinkedList.
     */
    private Map<String, LinkedList<PictureBean>> extra_pictures;
    private List<PictureBean> private_pictures;
    private Status status;
    private Privacy privacy;

    public String getUsername() {
        return username;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getOnline() {
        return online;
    }

    public String getOnline_recently() {
        return online_recently;
    }

    public LinkedList<PictureBean> getPictures() {
        return pictures;
    }

    public Map<String, LinkedList<PictureBean>> getExtra_pictures() {
        return extra_pictures;
    }

    public List<PictureBean> getPrivate_pictures() {
        return private_pictures;
    }

    public Status getStatus() {
        return status;
    }

    public Privacy getPrivacy() {
        return privacy;
    }

    /**
     * Relation state for this user. mutually_like, isWinked and isFavorite are strings, is_chatted
     * is an int and blocked is a boolean, so each must be compared in its own type.
     */
    public static class Status implements Serializable {
        private String mutually_like;
        private int is_chatted;
        private String isWinked;
        private String isFavorite;
        private boolean blocked;

        public String getMutually_like() {
            return mutually_like;
        }

        public int getIs_chatted() {
            return is_chatted;
        }

        public void setIs_chatted(int is_chatted) {
            this.is_chatted = is_chatted;
        }

        public String getIsWinked() {
            return isWinked;
        }

        public void setIsWinked(String isWinked) {
            this.isWinked = isWinked;
        }

        public String getIsFavorite() {
            return isFavorite;
        }

        public void setIsFavorite(String isFavorite) {
            this.isFavorite = isFavorite;
        }

        public boolean isBlocked() {
            return blocked;
        }
    }

    /**
     * Holds the open-profile setting as a string, not a boolean.
     */
    public static class Privacy implements Serializable {
        private String isOpenProfile;

        public String getIsOpenProfile() {
            return isOpenProfile;
        }
    }
}
