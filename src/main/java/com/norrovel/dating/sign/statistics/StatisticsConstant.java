/*
 * Analytics event names and parameter keys, grouped by sign-in and registration screens. Names
 * prefixed V_ follow a v_<screen>_<action> pattern, while KEY_ values are parameter map keys and
 * CHOOSE_ values are parameter values. Interface fields are implicitly public static final, so
 * implementers and callers read them as compile-time string constants.
 */
package com.norrovel.dating.sign.statistics;

public interface StatisticsConstant {
    String EVENT_SIGN_IN_TOUCH = "sign_in_touch";
    String EVENT_SIGN_IN_SUCCESS = "sign_in_success";
    String EVENT_SERVICE_AGREEMENT_PAGE_OPEN = "service_agreement_page_open";
    String EVENT_PRIVACY_POLICY_PAGE_OPEN = "privacy_policy_page_open";
    String EVENT_LOCATION_MANUALLY_CHOOSE = "location_manually_choose";
    String EVENT_FACEBOOK_LOCATION_MANUALLY_CHOOSE = "facebook_location_manually_choose";
    String EVENT_PASSWORD_ERROR = "password_error";
    String V_SIGNIN_SHOW = "v_signin_show";
    String V_SIGNIN_CLICK_FORGOTPASSWORD = "v_signin_click_forgotpassword";
    String V_SIGNIN_CLICK_BACK = "v_signin_click_back";
    String V_SIGNIN_CLICK_SIGNIN = "v_signin_click_signin";
    /**
     * The KEY_ entries are parameter names placed in a map alongside an event, not event names
     * themselves.
     */
    String KEY_IS_RESULT_ERROR = "key_is_result_error";
    String KEY_SIGNIN_CLICK_SIGNIN = "key_signin_click_signin";

    String V_GREETING_CLICK_SIGNIN = "v_greeting_click_signin";
    String V_GREETING_CLICK_FACEBOOK = "v_greeting_click_facebook";
    /**
     * The upload fragment puts this key into every one of its event maps, with a boolean rendered
     * as "true" or "false".
     */
    String KEY_IS_FACEBOOK_LOGIN = "key_is_facebook_login";

    String V_GENDER_SHOW = "v_gender_show";
    String V_GENDER_CLICK_CONTINE = "v_gender_click_contine";
    String V_GENDER_CLICK_BACK = "v_gender_click_back";
    /**
     * Parameter key whose expected values are CHOOSE_MAN and CHOOSE_WOMAN below.
     */
    String KEY_CHOOSE_GENDER = "choose_gender";
    String CHOOSE_MAN = "man";
    String CHOOSE_WOMAN = "woman";

    String V_BIRTHDAY_SHOW = "v_birthday_show";
    String V_BIRTHDAY_CLICK_FACEBOOK = "v_birthday_click_facebook";
    String V_BIRTHDAY_CLICK_CONTINE = "v_birthday_click_contine";
    String V_BIRTHDAY_CLICK_BACK = "v_birthday_click_back";

    String V_LOCATION_SHOW = "v_location_show";
    String V_LOCATION_CLICK_FACEBOOK = "v_location_click_facebook";
    String V_LOCATION_CLICK_LOCATE = "v_location_click_locate";
    String V_LOCATION_CLICK_CONTINE = "v_location_click_contine";
    String V_LOCATION_CLICK_BACK = "v_location_click_back";

    String V_EMAIL_SHOW = "v_email_show";
    String V_EMAIL_CLICK_CONTINUE = "v_email_click_continue";
    String V_EMAIL_CLICK_BACK = "v_email_click_back";
    String V_EMAIL_CLICK_FACEBOOK = "v_email_click_facebook";
    String V_EMAIL_CLICK_LOGIN_IN = "v_email_click_login_in";

    String V_PASSWORD_SHOW = "v_password_show";
    String V_PASSWORD_CLICK_FACEBOOK = "v_password_click_facebook";
    String V_PASSWORD_CLICK_BACK = "v_password_click_back";
    String V_PASSWORD_CLICK_CONTINUE = "v_password_click_continue";

    /**
     * Upload-step events: the fragment logs SHOW on becoming visible and CLICK_BACK on back press.
     * ADDPHOTO or SELECT_OK_CLICK_PIC is logged on opening the picker, and SELECT_OK_SHOW when a
     * photo is displayed.
     */
    String V_UPLOAD_SHOW = "v_upload_show";
    String V_UPLOAD_CLICK_BACK = "v_upload_click_back";
    /**
     * Unlike its neighbours, this value contains an uppercase letter, so analytics backends
     * comparing case-sensitively keep it distinct.
     */
    String V_UPLOAD_CLICK_ADDPHOTO = "v_upload_click_addPhoto";
    String V_UPLOAD_SELECT_OK_SHOW = "v_upload_select_ok_show";
    String V_UPLOAD_SELECT_OK_CLICK_PIC = "v_upload_select_ok_click_pic";
    String V_UPLOAD_SELECT_OK_CLICK_CONTINUE = "v_upload_select_ok_click_continue";


    String V_USERNAME_SHOW = "v_username_show";
    String V_USERNAME_CLICK_FACEBOOK = "v_username_click_facebook";
    String V_USERNAME_CLICK_BACK = "v_username_click_back";
    String V_USERNAME_CLICK_CONTINE = "v_username_click_contine";
    String V_USERNAME_CLICK_CONTINE_WITHERROR = "v_username_click_contine_withError";

}
