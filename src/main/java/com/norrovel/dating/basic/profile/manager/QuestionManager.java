/*
 * Limits profile-page questions to MAX_ASK_TIMES per local calendar day and shows a question's
 * answers in a dialog, sending the tapped answer to the server. The count and the day it belongs
 * to are kept side by side in the app's SharedPreferences; a stored day that differs from today
 * makes the count read as zero, so the limit resets when the date changes. canAskQuestion only
 * reads the count; it rises only when increaseAskTimes is called, which showDialog does not do
 * itself. isMatched accepts only the ACTION_PROFILE action.
 */
package com.norrovel.dating.basic.profile.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.QuestionBean;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.http.RestClient;

import retrofit2.Call;

/**
 * Questions the server asks on the profile page: at most MAX_ASK_TIMES a day, for the actions
 * this page handles; the chosen answer goes to the server.
 */
public class QuestionManager {
    public static final int MAX_ASK_TIMES = 3;
    public static final String ACTION_PROFILE = "profile";
    private static final String KEY_DAY = "question_day";
    private static final String KEY_TIMES = "question_times";

    private final Context mContext;

    public QuestionManager(Context context) {
        mContext = context;
    }

    private static String today() {
        // The day key is the local date as yyyyMMdd, so comparing two keys for equality tells
        // whether they fall on the same day.
        return DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
    }

    private static int askedToday() {
        SharedPreferences prefs = App.getInstance().getPreferences();
        // A key from an earlier day means nothing asked yet today: a stored earlier day with times
        // 3 gives 0 here, and no stored day gives 0 too.
        return today().equals(prefs.getString(KEY_DAY, "")) ? prefs.getInt(KEY_TIMES, 0) : 0;
    }

    public boolean canAskQuestion(Context context) {
        return askedToday() < MAX_ASK_TIMES;
    }

    public boolean isMatched(String action) {
        return ACTION_PROFILE.equals(action);
    }

    public void increaseAskTimes() {
        // Writes today's key with the count plus one; on a new day askedToday is 0, so the count
        // restarts at 1, and after three calls on one day canAskQuestion returns false until the
        // date changes.
        App.getInstance().getPreferences().edit().putString(KEY_DAY, today()).putInt(KEY_TIMES, askedToday() + 1).apply();
    }

    public void showDialog(final QuestionBean question) {
        // The array is final so the click listener can read it; which indexes the same order the
        // items are shown in.
        final String[] answers = question.getAnswers().toArray(new String[0]);
        new AlertDialog.Builder(mContext)
                .setTitle(question.getTitle())
                .setItems(answers, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The answer is sent and the result is not shown to the user either way;
                        // the list dialog closes on the tap itself.
                        RestClient.api().answerQuestion(question.getQuestion_id(), answers[which]).enqueue(new CustomCallBack<BaseBean>() {
                            @Override
                            public void onSuccess(Call<BaseBean> call, BaseBean response) {
                            }

                            @Override
                            public void onError(BaseBean error) {
                            }
                        });
                    }
                })
                .show();
    }
}
