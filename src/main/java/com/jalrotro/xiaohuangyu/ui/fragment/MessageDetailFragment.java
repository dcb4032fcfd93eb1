package com.jalrotro.xiaohuangyu.ui.fragment;

/**
 * A message shown as a news item: MessageFragment passes tvtitle, time and content.
 */
public class MessageDetailFragment extends NewsDetailsFragment {
}
