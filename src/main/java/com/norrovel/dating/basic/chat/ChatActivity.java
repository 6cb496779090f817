/*
 * Shows one conversation as lines of "sender: text" in a ListView and sends new messages to the
 * same user. ToolbarActivity's onCreate calls getExtraData before initUI, so mUser is already set
 * when initUI reads it for the title and the history request. The history load and a successful
 * send both go through show, which labels a line with the partner's name when the sender id equals
 * mUser's id and with the chat_me string otherwise. A sent message appears only after the server
 * accepts it; then the field is cleared and an UpdateMessageIconEvent for this user is posted.
 */
package com.norrovel.dating.basic.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.norrovel.dating.basic.R;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.bean.BaseBean;
import com.norrovel.dating.lib.bean.ChatBean;
import com.norrovel.dating.lib.bean.profile.UserProfileItemBean;
import com.norrovel.dating.lib.config.IntentExtraDataKeyConfig;
import com.norrovel.dating.lib.event.UpdateMessageIconEvent;
import com.norrovel.dating.lib.http.CustomCallBack;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.lib.utils.EventUtils;
import com.norrovel.dating.lib.utils.ToastUtils;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;

import retrofit2.Call;

/**
 * The conversation with one user, and a field to send them a message.
 */
@BindLayoutById(layoutId = "activity_chat")
public class ChatActivity extends ToolbarActivity {
    @BindViewById
    private ListView lvChat;
    @BindViewById
    private EditText etChat;

    private UserProfileItemBean mUser;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void getExtraData() {
        // Read once from the intent; the later code uses mUser without a null check, so the extra
        // must be present when the page opens.
        mUser = (UserProfileItemBean) getIntent().getSerializableExtra(IntentExtraDataKeyConfig.EXTRA_USER_PROFILE);
    }

    @Override
    protected void initUI() {
        setCenterTitle(mUser.getUsername());
        // The adapter starts with no list and show appends to it, so the history appears in the
        // order the server returns it, with sent messages added after.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        lvChat.setAdapter(mAdapter);
        RestClient.api().chat(mUser.getUsr_id()).enqueue(new CustomCallBack<ChatBean>() {
            @Override
            public void onSuccess(Call<ChatBean> call, ChatBean response) {
                for (ChatBean.Message message : response.getRes()) {
                    show(message.getUsr_id(), message.getText());
                }
            }

            @Override
            public void onError(BaseBean error) {
            }
        });
    }

    private void show(String userId, String text) {
        // Any sender id other than the partner's counts as the current user: with partner id "42",
        // a message from "7" reads "<chat_me>: hi".
        String from = userId.equals(mUser.getUsr_id()) ? mUser.getUsername() : getString(R.string.chat_me);
        mAdapter.add(from + ": " + text);
    }

    @OnClickEvent(ids = "btnChatSend")
    public void onSendClick(View v) {
        // Trimming makes a message of only spaces count as empty, so it is refused with a toast
        // and no request is made.
        final String text = etChat.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.textToast(mContext, getString(R.string.chat_empty));
            return;
        }
        RestClient.api().sendMessage(mUser.getUsr_id(), text).enqueue(new CustomCallBack<BaseBean>() {
            @Override
            public void onSuccess(Call<BaseBean> call, BaseBean response) {
                // The final text captured before the request is shown, not the field's current
                // content, and the current user's id makes show label it with chat_me.
                show(App.getCurrentUser().getUsr_id(), text);
                etChat.setText("");
                EventUtils.post(new UpdateMessageIconEvent(mUser.getUsr_id(), false));
            }

            @Override
            public void onError(BaseBean error) {
                ToastUtils.textToast(mContext, getString(R.string.Something_went_wrong_please_try_again));
            }
        });
    }
}
