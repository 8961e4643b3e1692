/*
 * Shows interest tags as a wrapped flow of SelectableTagView items and returns the selected tag
 * indices as a comma-separated string. The selection is read from the selectedLabels array of
 * ElevenApplication.personalInformationActivity both when the tags are built and when the result
 * is submitted, so that array is the state shared with that activity. onCreate builds the tags,
 * finds the views, lays the tags out row by row inside a RelativeLayout and registers a match
 * receiver. The check image and the back key both submit, and no path leaves without a RESULT_OK.
 */
package com.selnevio.eleven.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.config.InterestTags;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.SelectableTagView;
import com.selnevio.eleven.utils.ThemeColorResolver;
import com.selnevio.eleven.utils.ViewGeometryUtils;

import java.util.ArrayList;

/**
 * 用户在编辑信息模块中，选择标签
 *
 */
public class PersonalEditForSelectLabel extends BaseActivity implements View.OnClickListener
{
    private ThemeColorResolver resourceHelper;              //资源辅助工具
    private final String className = "PersonalEditForSelectLabel";      //类名
    private Context context = PersonalEditForSelectLabel.this;          //上下文

    private ImageView confirmView = null; //确认勾勾
    private TextView titleView = null; //标题
    private RelativeLayout labelContainer = null; //标签的容器
    /**
     * Screen width minus 50 dp in pixels; a row grows up to this width before the next tag wraps.
     */
    private int maxRowWidth = 0; //所能达到的最大列宽
    private String labelString = "";
    /**
     * One SelectableTagView per tag index, in index order; the layout anchors each tag to the one
     * before it in this list.
     */
    private ArrayList labelViews = new ArrayList(); //标签的视图
    private MatchSuccessReceiver receiver = null;
    
    /**
     * 载入所有的标签视图
     */
    private void loadLabels()
    {
    	// 添加保存的信息
    	if (ElevenApplication.personalInformationActivity != null)
    	{
    		// With no personalInformationActivity no tags are made and layoutLabels finishes the
    		// screen at once. Index i pairs selectedLabels[i] with InterestTags.interestTags[i],
    		// so the label array can be no longer than the tag array.
    		for (int i = 0; i < ElevenApplication.personalInformationActivity.selectedLabels.length; i ++)
            {
            	// A value of 1 marks a tag as selected; any other value shows it unselected.
            	if (ElevenApplication.personalInformationActivity.selectedLabels[i] == 1)
            	{
            		labelViews.add(new SelectableTagView(context, InterestTags.interestTags[i], i, true)); //已选中
            	}
            	else
            	{
            		labelViews.add(new SelectableTagView(context, InterestTags.interestTags[i], i, false));
            	}
            }
    	}
    	
        
        //初始化屏幕最大行宽
        maxRowWidth = ViewGeometryUtils.getScreenWidth(context)
                - ViewGeometryUtils.dipToPx(context, 50.0F);
    }
    
    private void initViews()
    {
    	// The text cancel and confirm buttons are hidden and the check image becomes the only
    	// on-screen submit control.
    	findViewById(R.id.cancel).setVisibility(View.GONE);
    	findViewById(R.id.confirm).setVisibility(View.GONE);
    	confirmView = (ImageView)findViewById(R.id.check_img);
    	confirmView.setVisibility(View.VISIBLE);
    	confirmView.setOnClickListener(this);
    	titleView = (TextView)findViewById(R.id.title);
    	titleView.setText("个性标签");
    	labelContainer = (RelativeLayout)findViewById(R.id.label_container);
    }
    
    /**
     * 将标签加载在View上面
     */
    private void layoutLabels()
    {
    	// With no tags the screen closes, and the return also keeps get(0) below from running on
    	// an empty list.
    	if (labelViews.isEmpty())
    	{
    		finish();
    		return;
    	}
    	//开始添加标签
        //首先处理第一个标签
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The first tag sits at the left edge and the running row width starts at its measured
        // width.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        labelContainer.addView(((SelectableTagView)labelViews.get(0)).getTextView(), params);

        //当前行所占总列宽
        int currentRowWidth = 0 + ((SelectableTagView)labelViews.get(0)).measureWidth();
        LogUtils.logInfo(className, "添加第一个view");
        // Example with maxRowWidth 930 and tag widths 400, 400, 200: the second tag fits (800 <=
        // 930) and gets leftMargin 400; the third would reach 1000, so it wraps below the second
        // and the row width restarts at 200.
        for (int i = 1; i < labelViews.size(); i ++)
        {
            //添加子view到容器中
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            //超过最大行宽时
            if (currentRowWidth 
                    + ((SelectableTagView)labelViews.get(i)).measureWidth() > maxRowWidth)
            {
                LogUtils.logInfo(className, "宽度超过最大行宽");
                //设置布局
                layoutParams.topMargin = ViewGeometryUtils.dipToPx(context, 16.0F);
                //相对上一个view
                layoutParams.addRule(RelativeLayout.BELOW, ((SelectableTagView)labelViews.get(i - 1)).getTagId());
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                //添加子view到容器中
                labelContainer.addView(((SelectableTagView)labelViews.get(i)).getTextView(), layoutParams);

                //重新计算当前行的总列宽
                currentRowWidth = 0 + ((SelectableTagView)labelViews.get(i)).measureWidth();
            }
            else
            {
                LogUtils.logInfo(className, "宽度没有超过最大行宽");
                // The left margin equals the width used so far, so the tag starts where the row
                // ends; ALIGN_BOTTOM keeps it level with the previous tag.
                layoutParams.leftMargin = currentRowWidth;

                //相对上一个view
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, ((SelectableTagView)labelViews.get(i - 1)).getTagId());

                //添加子view到容器中
                labelContainer.addView(((SelectableTagView)labelViews.get(i)).getTextView(), layoutParams);

                //重新计算当前行的总列宽
                currentRowWidth += ((SelectableTagView)labelViews.get(i)).measureWidth();
            }
        }
    }
    
    /**
     * 注册广播
     */
    private void registerMatchReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selnevio.eleven.match.success.tips");
        
        if (receiver == null)
        {
            receiver = new MatchSuccessReceiver();
        }
        
        registerReceiver(receiver, filter);
    }
    
    /**
     * 提交标签选择结果
     */
    private void submitSelection()
    {
    	// Built from the shared selectedLabels array, not from labelViews; empty when nothing is
    	// selected or the activity reference is null.
    	String selectedLabels = "";
    	if (ElevenApplication.personalInformationActivity != null)
    	{
    		int count = 0;
    		for (int i = 0; i < ElevenApplication.personalInformationActivity.selectedLabels.length; i ++)
            {
            	if (ElevenApplication.personalInformationActivity.selectedLabels[i] == 1)
            	{
            		// Only the first selected index is written without a leading comma, e.g.
            		// {1,0,1,1} gives "0,2,3".
            		if (++ count == 1)
            		{
            			selectedLabels = selectedLabels + i;
            		}
            		else
            		{
            			selectedLabels = selectedLabels + "," + i;
            		}
            	}
            }
    	}
    	
    	LogUtils.logInfo(className, "mLabelString================" + selectedLabels);
        Intent intent = new Intent();
        intent.putExtra("label", selectedLabels);
        // The result is always RESULT_OK, even when the string is empty.
        PersonalEditForSelectLabel.this.setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.intent_in_from_left, R.anim.intent_out_from_right);
    }
    
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.check_img:
				submitSelection();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_select_label);
		
        resourceHelper = new ThemeColorResolver(context.getResources());

        // loadLabels and initViews both run before layoutLabels, which needs labelViews filled and
        // labelContainer found. If layoutLabels finishes the screen, the receiver is still
        // registered and onDestroy unregisters it.
        loadLabels();
        initViews();
        
        layoutLabels();
        
        //注册广播
        registerMatchReceiver();
	}
	
	@Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (receiver != null)
        {
            unregisterReceiver(receiver);
            LogUtils.logDebug("receive", "注销广播");
        }
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            // Back also submits, so leaving this way still returns RESULT_OK with the current
            // selection.
            submitSelection();
            return false;
        }
        return super.onKeyDown(keyCode, event);
	}

    @Override
    protected void onResume()
    {
        super.onResume();
        // Published in ElevenApplication while resumed and cleared again in onStop.
        ElevenApplication.personalEditForSelectLabel = PersonalEditForSelectLabel.this;
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        ElevenApplication.personalEditForSelectLabel = null;
    }
}
