// Stand-in for the Alibaba IM (OpenIM) SDK: the chat screen between the kit's user and one peer,
// built in code: the peer on top, the messages of the conversation, and a box to send a new one.
// Opening it marks the conversation read.
package com.alibaba.mobileim;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class YWChattingActivity extends Activity {

    static final String EXTRA_USER_ID = "yw_user_id";
    static final String EXTRA_PEER_ID = "yw_peer_id";

    private String userId;
    private String peerId;
    private LinearLayout messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra(EXTRA_USER_ID);
        peerId = getIntent().getStringExtra(EXTRA_PEER_ID);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView peer = new TextView(this);
        peer.setText(peerId);
        root.addView(peer);

        ScrollView scroll = new ScrollView(this);
        messages = new LinearLayout(this);
        messages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messages);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(this);
        final EditText input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        root.addView(bar);
        setContentView(root);

        for (YWConversations.Message m : YWConversations.open(userId, peerId)) {
            show(m.from, m.text);
        }
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() == 0) {
                    return;
                }
                YWConversations.send(userId, peerId, text);
                show(userId, text);
                input.setText("");
            }
        });
    }

    private void show(String from, String text) {
        TextView line = new TextView(this);
        line.setText((userId.equals(from) ? "我" : from) + "：" + text);
        messages.addView(line);
    }
}
