/*
 * Lets the user write a short message of at most num characters, pick who receives it (male,
 * female or all) and send it. The three choice views act as one group: onClick marks the tapped
 * one with drawable and the other two with drawableTwo, and records the choice in type. A
 * TextWatcher on the edit box shows how many characters are left and removes any beyond the limit.
 * The send button passes type and the trimmed text to HomeModule.addLetter with a ResultHandler
 * tagged ADD_LETTER. successHandle closes the screen when that tag comes back.
 */
package com.torvevik.module.chickenFeatherMessage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;
import com.torvevik.common.data.mode.HomeModule;
import com.torvevik.common.widgets.textcontext.TextViewContent;

/**
 * 发信
 */

public class SendMessage extends BaseActivity implements View.OnClickListener{
    private ImageView close;                                     //关闭
    private Button button;                                       //发信按钮
    private TextViewContent editText;                            //编辑框
    private TextView male;                                       //男
    private TextView female;                                     //女
    private TextView all;                                        //所有
    private TextView hasnumTV;                                   //显示还能输入多少字
    private Drawable drawable;                                   //选中后的背景图
    private Drawable drawableTwo;                                //选中后，另一个选项的背景图
    /**
     * Recipient code sent with the message: 1 for male, 0 for female, 3 for all, as set in
     * onClick. It starts as 1, the same value the male choice sets.
     */
    private int type = 1;                                        //发送的类型
    /**
     * Limit used both for the remaining-count text and for the overflow check in the watcher.
     */
    private int num = 30;                                        //字数限制
    /**
     * Tag given to the ResultHandler in onClick and matched in successHandle to recognise the send
     * result.
     */
    private static final int ADD_LETTER=0;

    /**
     * 创建页面
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chicken_feather_message_send_message);
        // initView must run after setContentView, since every view it looks up comes from that
        // layout.
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {}

    /**
     * 初始化页面
     */
    private void initView() {
        //获取点击后的背景
        drawable = getResources().getDrawable(R.drawable.project_select);
        //获取两外一个选项的背景
        drawableTwo = getResources().getDrawable(R.drawable.project_default);
        //设置图片大小
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // setCompoundDrawables draws a drawable only within its bounds, so both need bounds here;
        // without them the selection marks would not appear.
        drawableTwo.setBounds(0, 0, drawableTwo.getMinimumWidth(), drawableTwo.getMinimumHeight());
        //关闭
        close = (ImageView) findViewById(R.id.iv_close);
        close.setOnClickListener(this);
        //发信按钮
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(this);
        //编辑框
        editText = (TextViewContent) findViewById(R.id.et_message);
        //男
        male = (TextView) findViewById(R.id.male);
        male.setOnClickListener(this);
        //女
        female = (TextView) findViewById(R.id.female);
        female.setOnClickListener(this);
        //所有
        all = (TextView) findViewById(R.id.all);
        all.setOnClickListener(this);
        //显示还能输入多少字
        hasnumTV = (TextView) findViewById(R.id.tv_has_num);
        //限制输入字数
        editText.addTextChangedListener(new TextWatcher() {
            // wordNum holds the text as seen in onTextChanged; afterTextChanged compares its
            // length with num.
            private CharSequence wordNum;
            private int selectionStart;
            private int selectionEnd;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                //还能输入多少个字
                int number = num - s.length();
                // Example with num 30: 12 characters give "还能输入18个字". At 31 characters this shows
                // -1 until the trim below runs the watcher again and rewrites the text.
                hasnumTV.setText("还能输入" + number + "个字");
                //光标开始
                selectionStart = editText.getSelectionStart();
                //光标结束
                selectionEnd = editText.getSelectionEnd();
                // Over the limit, the character just before the cursor is removed. Since the
                // deletion runs this watcher again, deleting repeats until the length is no longer
                // above num.
                if (wordNum.length() > num) {
                    //删除多余的字符个数
                    s.delete(selectionStart - 1, selectionEnd);
                    // Saves the cursor end before setText, because setText resets the selection.
                    // The deletion above ran this watcher again, which stored the cursor after the
                    // deletion: with 31 characters and the cursor at 31, it is put back at 30.
                    int tempSelection = selectionEnd;
                    editText.setText(s);
                    editText.setSelection(tempSelection);
                }
            }
        });
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v){
        // One handler serves all five clickable views, told apart by id.
        switch (v.getId()){
            case R.id.all:
                // Each choice sets its own type code and gives the selected mark to the tapped
                // view only, so after any tap exactly one of the three shows it.
                type = 3;
                //所有
                all.setCompoundDrawables(drawable,null,null,null);
                female.setCompoundDrawables(drawableTwo,null,null,null);
                male.setCompoundDrawables(drawableTwo,null,null,null);
                break;
            case R.id.male:
                type = 1;
                //男
                male.setCompoundDrawables(drawable,null,null,null);
                female.setCompoundDrawables(drawableTwo,null,null,null);
                all.setCompoundDrawables(drawableTwo,null,null,null);
                break;
            case R.id.female:
                type = 0;
                //女
                female.setCompoundDrawables(drawable,null,null,null);
                male.setCompoundDrawables(drawableTwo,null,null,null);
                all.setCompoundDrawables(drawableTwo,null,null,null);
                break;

            case R.id.button:
                //发信
                if(editText.getText().toString().trim().length()>0){
                    // type goes as a string, and the text is trimmed again for the request. The
                    // reply arrives in successHandle with netNum equal to ADD_LETTER.
                    HomeModule.getInstance().addLetter(new ResultHandler(ADD_LETTER),String.valueOf(type),
                            editText.getText().toString().trim());
                }else{
                    showText("请输入发信内容");
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void successHandle(Object obj, int netNum) throws Exception {
        // The base handling runs first. Then a send result shows a confirmation and closes the
        // screen, while other tags do nothing here.
        super.successHandle(obj, netNum);
        switch (netNum){

            case ADD_LETTER:
                showText("发信成功");

                finish();
                break;
            default:
                break;
        }
    }
}
