/*
 * Collects a six-digit trade password on an on-screen 3x4 keypad and shows one dot per digit
 * typed. Argument "type" 0 selects the set flow. Any other value selects the change flow, which
 * first checks the current password with checkPayPwd. In both flows the new password is then typed
 * twice; matching entries go to setPayPwd or updatePassWord. A mismatch or a server failure clears
 * the state and returns to the right step. The key handler, the delayed step runner and the
 * network callbacks all share pwdBuffer, the three stored passwords and inputEnabled.
 */
package com.jalrotro.xiaohuangyu.ui.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalrotro.library.rvlib.PureAdapter;
import com.jalrotro.library.rvlib.ViewHolder;
import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.databinding.FragmentSetPayPwdBinding;
import com.jalrotro.xiaohuangyu.databinding.ItemGridKeyboardBinding;
import com.jalrotro.xiaohuangyu.event.PayPwdOkEvent;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.widgets.AnimationEndAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置交易密码
 */

public class SetPayPwdFragment extends BaseFragment<FragmentSetPayPwdBinding> implements View.OnClickListener {

    /**
     * Read from the "type" argument in initTitle; 0 selects the set flow, any other value the
     * change flow.
     */
    private int type;
    /**
     * oldPwd is filled only after checkPayPwd succeeds; firstPwd and confirmPwd hold the first and
     * second entry of the new password. Null or empty means that step is still pending.
     */
    private String oldPwd, firstPwd, confirmPwd;
    /**
     * Digits typed so far, at most six; the dots and every password sent are read from it.
     */
    private StringBuffer pwdBuffer = new StringBuffer();
    /**
     * Filled in initKeyboard with dot1 to dot6 in order, so index i shows whether digit i+1 has
     * been typed.
     */
    private List<View> dotViews = new ArrayList<>();
    /**
     * Set false when the sixth digit arrives, so taps are ignored while the delayed step or a
     * request is pending; each path that later clears the buffer sets it true again.
     */
    private boolean inputEnabled = true;

    @Override
    protected void initView() {
        binding.setClickListener(this);
        // initTitle must run first because it sets type, which the key handler and onPwdEntered
        // read.
        initTitle();
        initKeyboard();

        bindListeners();

        // The keypad slides in as soon as the screen opens.
        showKeyboard();
    }


    private void initTitle() {
        // getInt defaults to 0, so the set flow is used when "type" is missing.
        type = getArguments().getInt("type", 0);
        if (type == 0) {
            binding.tvHint.setText("\u8bf7\u8bbe\u7f6e6\u4f4d\u4ea4\u6613\u5bc6\u7801");
        } else {
            binding.tvHint.setText("\u8bf7\u8f93\u5165\u5f53\u524d\u4ea4\u6613\u5bc6\u7801");
        }
    }

    private void bindListeners() {
        binding.layoutKeyboard.ivClose.setOnClickListener(this);
    }

    private void initKeyboard() {
        dotViews.add(binding.dot1);
        dotViews.add(binding.dot2);
        dotViews.add(binding.dot3);
        dotViews.add(binding.dot4);
        dotViews.add(binding.dot5);
        dotViews.add(binding.dot6);

        // Three columns over twelve keys give four rows.
        binding.layoutKeyboard.rvKeyboard.setLayoutManager(new GridLayoutManager(binding.getRoot().getContext(), 3));

        final List<String> keyboardKeys = new ArrayList<>();
        // Positions 0-8 get "1" to "9", position 10 gets "0", and positions 9 and 11 get empty
        // labels. Position 9 is a blank cell and 11 is drawn as the delete key. For example, i = 4
        // gives "5".
        for (int i = 0; i < 12; i++) {
            if (i == 9 || i == 11) {
                keyboardKeys.add("");
            } else if (i == 10) {
                keyboardKeys.add("0");
            } else {
                keyboardKeys.add(String.valueOf(i + 1));
            }
        }

        new PureAdapter<String>(R.layout.item_grid_keyboard).setData(keyboardKeys)
                .setOnBindListener(new PureAdapter.OnBindListener() {
                    @Override
                    public void bind(ViewHolder holder, Integer position) {
                        ItemGridKeyboardBinding itemBinding = (ItemGridKeyboardBinding) holder.getBinding();
                        // Only the two non-digit cells get a transparent background; digit cells
                        // use the white rounded selector.
                        if (position == 9) {
                            // 空位置
                            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                            itemBinding.tvKey.setVisibility(View.VISIBLE);
                            itemBinding.ivDelete.setVisibility(View.GONE);
                        } else if (position == 11) {
                            // 删除键
                            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                            itemBinding.tvKey.setVisibility(View.GONE);
                            itemBinding.ivDelete.setVisibility(View.VISIBLE);
                        } else {
                            // 数字键
                            itemBinding.tvKey.setVisibility(View.VISIBLE);
                            itemBinding.ivDelete.setVisibility(View.GONE);
                            holder.itemView.setBackgroundResource(R.drawable.selector_round_rectangle_white);
                        }
                    }
                }).setOnItemClickListener(new PureAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(Integer position) {
                // 记录用户输入的交易密码
                if (inputEnabled) {
                    // Position 9 is the blank cell, so the tap is dropped before the log line
                    // below.
                    if (position == 9) {
                        // 点击的空位置
                        return;
                    } else if (position == 11) {
                        // 点击的删除键
                        // 删除最后一位字符
                        if (pwdBuffer.length() > 0) {
                            // Delete does nothing when the buffer is empty.
                            pwdBuffer.deleteCharAt(pwdBuffer.length() - 1);
                            refreshDots();
                        }
                    } else {
                        // 点击的数字键
                        if (pwdBuffer.length() < 5) {
                            // For example, with "123" typed, tapping position 3 appends "4".
                            pwdBuffer.append(keyboardKeys.get(position));
                            refreshDots();
                        } else if (pwdBuffer.length() == 5) {
                            // 输入第六个数字，延迟进入下一步
                            inputEnabled = false;
                            // Input is locked before the sixth digit is appended. With six digits
                            // stored, neither digit branch matches, so more taps would change
                            // nothing anyway.
                            pwdBuffer.append(keyboardKeys.get(position));
                            refreshDots();
                            // The sixth dot stays shown for 250 ms before the buffer is checked or
                            // cleared.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // In the change flow, six digits go to verifyOldPwd until
                                    // oldPwd is set. In the set flow, or once oldPwd is known,
                                    // they go to onPwdEntered.
                                    if (type != 0 && TextUtils.isEmpty(oldPwd)) {
                                        //修改交易密码，并且输入了6位密码，验证当前交易密码是否正确
                                        verifyOldPwd();
                                    } else {
                                        // 进入下一步
                                        onPwdEntered();
                                    }
                                }
                            }, 250);
                        }
                    }
                    // Logs the buffer length under tag "LOG_CAT" after each accepted tap,
                    // including deletes.
                    Log.i("LOG_CAT", "" + pwdBuffer.length());
                }
            }
        }).attachTo(binding.layoutKeyboard.rvKeyboard);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_pwd:
                showKeyboard();
                break;
            case R.id.iv_close:
                hideKeyboard();
                break;
        }
    }

    private void showKeyboard() {
        // Returns early when already visible, so tapping ll_pwd again does not replay the
        // slide-in.
        if (binding.layoutKeyboard.keyboardContainer.getVisibility() == View.VISIBLE) return;

        binding.layoutKeyboard.keyboardContainer.setVisibility(View.VISIBLE);
        // Stops any running animation, such as an unfinished slide-out, before the new one starts.
        binding.layoutKeyboard.keyboardContainer.clearAnimation();
        Animation translateIn = AnimationUtils.loadAnimation(activity, R.anim.translate_bottom_in);
        translateIn.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationFinished(Animation animation) {
                binding.layoutKeyboard.keyboardContainer.clearAnimation();
            }
        });
        binding.layoutKeyboard.keyboardContainer.setAnimation(translateIn);
        translateIn.start();
    }

    private void hideKeyboard() {
        binding.layoutKeyboard.keyboardContainer.clearAnimation();
        Animation translateOut = AnimationUtils.loadAnimation(activity, R.anim.translate_bottom_out);
        translateOut.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationFinished(Animation animation) {
                // The container is hidden only when the slide-out ends, so the animation can be
                // seen while it runs.
                binding.layoutKeyboard.keyboardContainer.setVisibility(View.GONE);
                binding.layoutKeyboard.keyboardContainer.clearAnimation();
            }
        });
        binding.layoutKeyboard.keyboardContainer.setAnimation(translateOut);
        translateOut.start();
    }

    private void onPwdEntered() {
        // First pass stores the entry as firstPwd and asks again; the second pass stores
        // confirmPwd and compares the two.
        if (TextUtils.isEmpty(firstPwd)) {
            //第一次输入进入这里
            firstPwd = pwdBuffer.toString();
            //清空当前的输入内容
            binding.tvHint.setText("\u8bf7\u518d\u6b21\u8f93\u51656\u4f4d\u4ea4\u6613\u5bc6\u7801");
            // Clearing the buffer and then refreshing hides all six dots before input is unlocked.
            pwdBuffer.delete(0, pwdBuffer.length());
            //刷新6个点
            refreshDots();
            inputEnabled = true;
        } else if (TextUtils.isEmpty(confirmPwd)) {
            //第二次输入为确认密码
            confirmPwd = pwdBuffer.toString();
            //判断两次输入的密码是否一致
            if (TextUtils.equals(firstPwd, confirmPwd)) {
                //提交交易密码
                if (type == 0) {
                    // type picks between creating the password and changing it using the verified
                    // oldPwd.
                    submitPayPwd();
                } else {
                    modifyPayPwd();
                }
            } else {
                //清空数据，重新输入
                ToastUtils.showToast("\u4e24\u6b21\u8f93\u5165\u5bc6\u7801\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u8bbe\u7f6e");
                // On a mismatch the hint returns to the prompt for the current flow. oldPwd is
                // kept, so the change flow does not verify again.
                if (type == 0) {
                    binding.tvHint.setText("\u8bf7\u8bbe\u7f6e6\u4f4d\u4ea4\u6613\u5bc6\u7801");
                } else {
                    binding.tvHint.setText("\u8bf7\u8bbe\u7f6e\u65b0\u76846\u4f4d\u4ea4\u6613\u5bc6\u7801");
                }
                pwdBuffer.delete(0, pwdBuffer.length());
                // TextUtils.isEmpty treats "" like null, so the next entry counts as the first
                // pass again.
                firstPwd = "";
                confirmPwd = "";
                //刷新6个点
                refreshDots();
                inputEnabled = true;
            }
        }
    }

    private void refreshDots() {
        //更新六个点
        for (int i = 0; i < dotViews.size(); i++) {
            // Updates all six dots, so one call covers both typing and deletion.
            updateDot(dotViews.get(i), i);
        }
    }

    private void updateDot(View view, int index) {
        // For example, with a buffer length of 3, indexes 0-2 are visible and 3-5 invisible;
        // INVISIBLE keeps each dot's layout space.
        if (index < pwdBuffer.length()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    private void submitPayPwd() {
        // Both entries are sent; onPwdEntered has already found them equal.
        HttpManager.getApi().setPayPwd(firstPwd, confirmPwd)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<Object>(activity) {

                    @Override
                    protected void onSuccess(Object data) {
                        ToastUtils.showToast("\u4ea4\u6613\u5bc6\u7801\u8bbe\u7f6e\u6210\u529f");
                        // PayPwdOkEvent is posted only in the set flow; the change flow finishes
                        // without an event.
                        EventBus.getDefault().post(new PayPwdOkEvent());
                        activity.finish();
                    }

                    @Override
                    protected void onFailure(String message) {
                        // The base subscriber's failure handling runs first, then the screen
                        // resets to the first entry.
                        super.onFailure(message);

                        // Both entries are cleared, so the new password is entered again.
                        firstPwd = "";
                        confirmPwd = "";

                        binding.tvHint.setText("\u8bf7\u8bbe\u7f6e6\u4f4d\u4ea4\u6613\u5bc6\u7801");
                        pwdBuffer.delete(0, pwdBuffer.length());
                        //刷新6个点
                        refreshDots();
                        inputEnabled = true;
                    }
                });
    }

    private void modifyPayPwd() {
        //修改交易密码
        HttpManager.getApi().updatePassWord("0", oldPwd, firstPwd)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<Object>(activity) {

                    @Override
                    protected void onSuccess(Object data) {
                        ToastUtils.showToast("\u4ea4\u6613\u5bc6\u7801\u4fee\u6539\u6210\u529f");
                        activity.finish();
                    }

                    @Override
                    protected void onFailure(String message) {
                        super.onFailure(message);

                        // Clearing oldPwd sends the change flow back to the current-password step,
                        // because the key handler checks it again.
                        oldPwd = "";
                        firstPwd = "";
                        confirmPwd = "";

                        binding.tvHint.setText("\u8bf7\u8f93\u5165\u5f53\u524d\u4ea4\u6613\u5bc6\u7801");
                        pwdBuffer.delete(0, pwdBuffer.length());
                        //刷新6个点
                        refreshDots();
                        inputEnabled = true;
                    }
                });
    }

    private void verifyOldPwd() {
        // Copied before the request, so the checked value survives the buffer being cleared and
        // can be stored as oldPwd.
        final String pwd = pwdBuffer.toString();
        HttpManager.getApi().checkPayPwd(pwd)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<Object>(activity) {
                    @Override
                    protected void onSuccess(Object data) {
                        // Once oldPwd is set, later six-digit entries skip verification and go to
                        // onPwdEntered.
                        oldPwd = pwd;
                        binding.tvHint.setText("\u8bf7\u8bbe\u7f6e\u65b0\u76846\u4f4d\u4ea4\u6613\u5bc6\u7801");
                        pwdBuffer.delete(0, pwdBuffer.length());
                        //刷新6个点
                        refreshDots();
                        inputEnabled = true;
                    }

                    @Override
                    protected void onFailure(String message) {
                        // This override does not call super.onFailure; it shows its own toast and
                        // restarts entry of the current password.
                        ToastUtils.showToast("\u5f53\u524d\u4ea4\u6613\u5bc6\u7801\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");

                        binding.tvHint.setText("\u8bf7\u8f93\u5165\u5f53\u524d\u4ea4\u6613\u5bc6\u7801");
                        pwdBuffer.delete(0, pwdBuffer.length());
                        //刷新6个点
                        refreshDots();
                        inputEnabled = true;
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_pay_pwd;
    }
}
