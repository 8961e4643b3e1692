/*
 * Maps a tap in the share dialog's list to a platform share through the activity's socialService,
 * attaching the listener that later reports the outcome. Positions 0 to 5 map to WEIXIN_CIRCLE,
 * WEIXIN, QZONE, RENREN, SINA and QQ; any other position does nothing.
 */
package com.selnevio.eleven.topic;

import android.view.View;
import android.widget.AdapterView;

import com.selnevio.eleven.utils.LogUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareDialogItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final TopicTranspondDialogActivity activity;
    
    ShareDialogItemClickListener(TopicTranspondDialogActivity topictranspondialogactivity)
    {
        super();
        activity = topictranspondialogactivity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        String s = "DialogActivity";
        LogUtils.logInfo(s, (new StringBuilder("arg2--------")).append(i).toString());
        switch(i)
        {
        default:
            return;

        case 0:
            // selectedIndex ends up 1 to 6 in that same order. It is set here for positions 0 to
            // 2, and in the listener's onStart for positions 3 to 5. ShareRewardTask uses it to
            // pick the share_time_ column.
            activity.selectedIndex = 1;
            activity.socialService.directShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE,new WeixinCircleShareListener(this));
        	 break;

        case 1:
            activity.selectedIndex = 2;
            activity.socialService.directShare(activity, SHARE_MEDIA.WEIXIN, new WeixinShareListener(this));
            return;

        case 2:
            activity.selectedIndex = 3;
            activity.socialService.directShare(activity, SHARE_MEDIA.QZONE,new QzoneShareListener(this));
            return;

        case 3:
            activity.socialService.directShare(activity, SHARE_MEDIA.RENREN, new RenrenShareListener(this));
            return;

        case 4:
            activity.socialService.directShare(activity, SHARE_MEDIA.SINA, new SinaShareListener(this));
            return;

        case 5:
            // QQ alone goes through postShare rather than directShare.
            activity.socialService.postShare(activity,SHARE_MEDIA.QQ , new QqShareListener(this));
            return;
        }
    }

}
