package com.norrovel.dating.lib.bean;

import java.util.List;

/**
 * A question the server asks the signed-in user, for the action that it names.
 */
public class QuestionBean extends BaseBean {
    private String question_id;
    private String action;
    private String title;
    private List<String> answers;

    public String getQuestion_id() {
        return question_id;
    }

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getAnswers() {
        return answers;
    }
}
