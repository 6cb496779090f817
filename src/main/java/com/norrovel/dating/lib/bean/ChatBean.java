/*
 * Chat reply: BaseBean's error code plus a list of messages, each with the sender's usr_id and its
 * text.
 */
package com.norrovel.dating.lib.bean;

import java.io.Serializable;
import java.util.List;

public class ChatBean extends BaseBean {
    private List<Message> res;

    public List<Message> getRes() {
        return res;
    }

    public static class Message implements Serializable {
        private String usr_id;
        private String text;

        public String getUsr_id() {
            return usr_id;
        }

        public String getText() {
            return text;
        }
    }
}
