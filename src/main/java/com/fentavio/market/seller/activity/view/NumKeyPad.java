/*
 * Builds a twelve-button numeric keypad that collects up to six digits in a StringBuffer and
 * reports each change to one listener. Each constructor inflates the keypad layout into this
 * LinearLayout and sends every button's clicks to onClick. onClick maps a button id to appending a
 * digit, clearing the whole entry, or removing the last digit. A change hands the listener the
 * inflated layout and the live buffer, and a press that changes nothing (full buffer, or empty
 * buffer on clear or delete) fires no callback. A listener has to be set through
 * setNumKeyPadClickListener before any button is pressed, because every change calls it directly.
 */
package com.fentavio.market.seller.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fentavio.market.seller.R;

/**
 * 数字键盘
 */
public class NumKeyPad extends LinearLayout implements View.OnClickListener{
    /**
     * These button fields are used only to attach the click listener in getView; onClick picks the
     * action by view id, not through these fields.
     */
    private Button btn_num_one;
    // 二个数字按钮
    private Button btn_num_two;
    // 三个数字按钮
    private Button btn_num_three;
    // 四个数字按钮
    private Button btn_num_fore;
    // 五个数字按钮
    private Button btn_num_five;
    // 六个数字按钮
    private Button btn_num_six;
    // 七个数字按钮
    private Button btn_num_seven;
    // 八个数字按钮
    private Button btn_num_eight;
    // 九个数字按钮
    private Button btn_num_nine;
    // 零个数字按钮
    private Button btn_num_zero;
    // 清除按钮
    private Button btn_del;
    // 删除按钮
    private Button btn_ok;
    //输入密码结果存储
    public StringBuffer sb_PwdNum;
    //键盘布局
    private View mView;
    //上下文
    private Context mContext;
    //定义键盘监听对象
    private NumKeyPadClickListener numKeyPadClickListener=null;
    //定义输入密码的总长度
    private int maxLength = 6;

    public NumKeyPad(Context context) {
        super(context);
        getView(context);
    }

    public NumKeyPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        getView(context);
    }

    public NumKeyPad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getView(context);
    }

    @Override
    public void onClick(View v) {
        // The del button clears the whole entry while the ok button removes only the last digit,
        // and any id without a case does nothing.
        switch (v.getId()) {
            // 点击数字按钮,其余的按钮类推
            case R.id.keypad_btn_one:
                InputNumber(1);
                break;
            case R.id.keypad_btn_two:
                InputNumber(2);
                break;
            case R.id.keypad_btn_three:
                InputNumber(3);
                break;
            case R.id.keypad_btn_fore:
                InputNumber(4);
                break;
            case R.id.keypad_btn_five:
                InputNumber(5);
                break;
            case R.id.keypad_btn_six:
                InputNumber(6);
                break;
            case R.id.keypad_btn_seven:
                InputNumber(7);
                break;
            case R.id.keypad_btn_eight:
                InputNumber(8);
                break;
            case R.id.keypad_btn_nine:
                InputNumber(9);
                break;
            //清除数据
            case R.id.keypad_btn_del:
                ClearNumber();
                break;
            case R.id.keypad_btn_zero:
                InputNumber(0);
                break;
            case R.id.keypad_btn_ok:
                //删除尾部数据
                DelNumber();
                break;
        }
    }

    /**
     * 输入数字
     * @param num 输入的数字
     */
    private void InputNumber(int num) {
        // Digits past maxLength are dropped with no callback: with "123456" held, a seventh press
        // leaves the buffer unchanged and notifies nobody. The listener gets this buffer itself,
        // so later presses change the object it was handed.
        if (sb_PwdNum.length() < maxLength) {
            sb_PwdNum.append(num);
            //调用监听方法，传入当前组件的实例
            numKeyPadClickListener.InputPwd(mView,sb_PwdNum);
        }
    }
    /**
     * 清除数字
     */
    private void ClearNumber() {
        // The guard means clearing an already empty entry fires no ClearPwd callback.
        if (sb_PwdNum.length() > 0) {
            sb_PwdNum.delete(0,sb_PwdNum.length());
            //调用监听方法，传入当前组件的实例
            numKeyPadClickListener.ClearPwd(mView,sb_PwdNum);
        }
    }
    /**
     * 删除最后一位数字
     */
    private void DelNumber() {
        // For "1234" this leaves "123" and reports it through DeletePwd; on an empty buffer
        // nothing is removed or reported.
        if (sb_PwdNum.length() > 0) {
            sb_PwdNum.deleteCharAt(sb_PwdNum.length()-1);
            //调用监听方法，传入当前组件的实例
            numKeyPadClickListener.DeletePwd(mView,sb_PwdNum);
        }
    }

    /**
     * 格式化数据输出
     */
    public void formatNumber() {
        // Owners reset the entry through this method, and the listener sees ClearPwd with an empty
        // buffer only when something had been entered.
        ClearNumber();
    }
    /**
     * 获取布局
     */
    private void getView(Context mContext){
        // All three constructors share this method, and it creates the buffer before any button is
        // wired, so onClick never meets an unset buffer.
        this.mContext=mContext;
        //初始化密码存储容器
        sb_PwdNum=new StringBuffer();
        //加载键盘布局
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_kaypad, null);
        //定义布局参数
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        //设置布局参数
        mView.setLayoutParams(params);
        //键盘View加载至当前容器内
        addView(mView);
        //获取键盘数字按钮
        btn_num_one = (Button) mView.findViewById(R.id.keypad_btn_one);
        btn_num_two = (Button) mView.findViewById(R.id.keypad_btn_two);
        btn_num_three = (Button) mView.findViewById(R.id.keypad_btn_three);
        btn_num_fore = (Button) mView.findViewById(R.id.keypad_btn_fore);
        btn_num_five = (Button) mView.findViewById(R.id.keypad_btn_five);
        btn_num_six = (Button) mView.findViewById(R.id.keypad_btn_six);
        btn_num_seven = (Button) mView.findViewById(R.id.keypad_btn_seven);
        btn_num_eight = (Button) mView.findViewById(R.id.keypad_btn_eight);
        btn_num_nine = (Button) mView.findViewById(R.id.keypad_btn_nine);
        btn_num_zero = (Button) mView.findViewById(R.id.keypad_btn_zero);
        //获取删除,清除按钮
        btn_del = (Button) mView.findViewById(R.id.keypad_btn_del);
        btn_ok = (Button) mView.findViewById(R.id.keypad_btn_ok);
        //对数字按钮添加点击监听器
        btn_num_one.setOnClickListener(this);
        btn_num_two.setOnClickListener(this);
        btn_num_three.setOnClickListener(this);
        btn_num_fore.setOnClickListener(this);
        btn_num_five.setOnClickListener(this);
        btn_num_six.setOnClickListener(this);
        btn_num_seven.setOnClickListener(this);
        btn_num_eight.setOnClickListener(this);
        btn_num_nine.setOnClickListener(this);
        btn_num_zero.setOnClickListener(this);
        btn_del.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    /**
     * 设置键盘监听时间处理对象
     * @param numKeyPadClickListener 键盘监听对象
     */
    public void setNumKeyPadClickListener(NumKeyPadClickListener numKeyPadClickListener) {
        // Replaces any earlier listener, so only the last one set receives callbacks.
        this.numKeyPadClickListener = numKeyPadClickListener;
    }

    /**
     * Each callback receives the inflated keypad layout rather than the pressed button, along with
     * the keypad's live buffer.
     */
    public interface NumKeyPadClickListener{
        //键盘删除数据点击事件
        void DeletePwd(View v,StringBuffer number);
        //键盘清除数据点击事件
        void ClearPwd(View v,StringBuffer number);
        //键盘输入数据点击事件
        void InputPwd(View v,StringBuffer number);
    }

}
