/*
 * Sends the user's feedback text to the server and closes the page once the server accepts it.
 */
package com.jalrotro.xiaohuangyu.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.jalrotro.xiaohuangyu.R;
import com.jalrotro.xiaohuangyu.base.BaseFragment;
import com.jalrotro.xiaohuangyu.databinding.FragmentFeedbackBinding;
import com.jalrotro.xiaohuangyu.http.HttpManager;
import com.jalrotro.xiaohuangyu.http.HttpSubscriber;
import com.jalrotro.xiaohuangyu.utils.ToastUtils;

/**
 * 意见反馈
 */
public class FeedbackFragment extends BaseFragment<FragmentFeedbackBinding> implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initView() {
        // One listener serves the whole page, and onClick never checks the view id, so every wired
        // view submits.
        binding.setClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // trim makes input of only spaces count as empty, so it is rejected before any request is
        // made.
        String content = binding.etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入反馈内容");
            return;
        }
        // On any code other than 200, the inherited onFailure toasts the server's message and the
        // page stays open for another try.
        HttpManager.getApi().feedback(content)
                .compose(HttpManager.handleObservable(this))
                .subscribe(new HttpSubscriber<Object>(activity) {
                    @Override
                    protected void onSuccess(Object data) {
                        ToastUtils.showToast("感谢您的反馈");
                        // Finishing the host activity closes the page right after the thank-you
                        // toast.
                        activity.finish();
                    }
                });
    }
}
