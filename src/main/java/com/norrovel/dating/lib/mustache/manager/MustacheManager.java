package com.norrovel.dating.lib.mustache.manager;

/**
 * Rules of the app's data, one section each.
 */
public class MustacheManager {
    private static final MustacheManager instance = new MustacheManager();
    private final Gender gender = new Gender();

    public static MustacheManager getInstance() {
        return instance;
    }

    public Gender getGender() {
        return gender;
    }

    /**
     * Genders as the server codes them: 1 a man, 2 a woman.
     */
    public static class Gender {
        public static final int MALE = 1;
        public static final int FEMALE = 2;

        public boolean isFemale(int gender) {
            return gender == FEMALE;
        }
    }
}
