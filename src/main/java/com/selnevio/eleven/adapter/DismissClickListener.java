package com.selnevio.eleven.adapter;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Click handler that only dismisses the given popup; the adapter reference is kept but not used in
 * onClick.
 */
class DismissClickListener implements View.OnClickListener {

  /**
   * 点击后要关闭的PopupWindow
   */
  private final PopupWindow popup;

  /**
   * 主题适配器
   */
  final SubjectTopicListAdapter owner;

  /**
   * 构造函数，保存主题适配器和要关闭的PopupWindow
   *
   * @param wrapped of {@link SubjectTopicListAdapter}
   * @param popup   of {@link PopupWindow}
   */

  DismissClickListener(SubjectTopicListAdapter wrapped, PopupWindow popup) {
    this.owner = wrapped;
    this.popup = popup;
  }

  /**
   * DismissClickListener的点击监听事件，并触发popup菜单消失事件
   *
   * @param v
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */

  public void onClick(final View v) {
    popup.dismiss();
  }
}
