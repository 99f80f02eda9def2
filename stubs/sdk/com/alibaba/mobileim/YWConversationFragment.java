// Stand-in for the Alibaba IM (OpenIM) SDK: the conversation list of the kit's user (peer, last
// message, unread count), built in code; a tap opens the chat with that peer.
package com.alibaba.mobileim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class YWConversationFragment extends Fragment {

    private ListView listView;
    private TextView emptyView;
    private List<YWConversations.Conversation> conversations = new ArrayList<YWConversations.Conversation>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        listView = new ListView(getActivity());
        emptyView = new TextView(getActivity());
        emptyView.setText("暂无会话");
        root.addView(listView);
        root.addView(emptyView);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getActivity(), YWChattingActivity.class)
                        .putExtra(YWChattingActivity.EXTRA_USER_ID, userId())
                        .putExtra(YWChattingActivity.EXTRA_PEER_ID, conversations.get(position).peerId));
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        conversations = YWConversations.list(userId());
        List<String> rows = new ArrayList<String>();
        for (YWConversations.Conversation c : conversations) {
            String last = c.messages.isEmpty() ? "" : c.messages.get(c.messages.size() - 1).text;
            rows.add(c.peerId + "：" + last + (c.unread > 0 ? "（未读" + c.unread + "）" : ""));
        }
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    private String userId() {
        return getArguments().getString(YWChattingActivity.EXTRA_USER_ID);
    }
}
