/*
 * A question reply: its id, an action, a title and the answer texts, beside BaseBean's error code.
 */
package com.norrovel.dating.lib.bean;

import java.util.List;

public class QuestionBean extends BaseBean {
    /**
     * This matches the question_id form field that Api.answerQuestion posts.
     */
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
