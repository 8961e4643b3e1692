/*
 * Restores the row state after a failed praise or bad removal for one row. When isDeleteSuccess is
 * false and bCid is 0, type 2 calls togglePraise and type 4 calls toggleBad, each with true and
 * false as the flags. Success, any other bCid and any other type change nothing.
 */
package com.selnevio.eleven.adapter;

import com.selnevio.eleven.topic.TopicCommentDeleteCallback;
import com.selnevio.eleven.utils.LogUtils;

class TopicStatusCallback implements TopicCommentDeleteCallback {

  /**
   * 主题适配器
   */
  final SubjectTopicListAdapter owner;

  /**
   * 主题的显示位置
   */
  private int position;

  /**
   * 缓存viewholder视图
   */
  private ViewHolder holder;

  /**
   * 构造方法，传递主题的适配器，缓存视图和该主题的显示位置
   *
   * @param wrapped 适配器
   * @param pos     当前主题对应的Listview显示项位置
   * @param holder  当前缓存视图
   */

  public TopicStatusCallback(SubjectTopicListAdapter wrapped, int pos,
                             ViewHolder holder) {
    this.owner = wrapped;
    this.position = pos;
    this.holder = holder;
  }

  /**
   * 处理取消操作的结果，失败时恢复按钮状态
   *
   * @param isDeleteSuccess 是否成功,true 为成功,false为失败
   * @param type            操作类型,2 或 4
   * @param bCid            结果标识
   */

  @Override
  public void onDeleteResult(boolean isDeleteSuccess, int type, int bCid) {
    // Both values are logged before any check, so every result, successful or not, appears in the
    // log.
    LogUtils.logInfo("SubjectTopicListAdapter", "type========================" + type);
    LogUtils.logInfo("SubjectTopicListAdapter", "bCid========================" + bCid);
    if (!isDeleteSuccess) {
      if (type == 2) {
        if (bCid == 0) {
          owner.togglePraise(position, true, false, holder);
        }
      } else if (type == 4) {
        if (bCid == 0) {
          owner.toggleBad(position, true, false, holder);
        }
      }
    }
  }
}
