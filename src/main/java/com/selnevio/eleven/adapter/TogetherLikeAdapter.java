/*
 * Backs a list of TrackInfo rows, binding each to a name, a type line, a count badge, a
 * relative-time label and an avatar. Row 0 is special: its name gets its own color, and tapping it
 * opens an edit dialog through NameClickListener, which stores the target view and model in
 * nameView and selectedModel. The adapter is registered as the dialog's InputListener. In onResult
 * it saves the new name to SharedPreferences and pushes it into that model and view.
 */
package com.selnevio.eleven.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnevio.eleven.R;
import com.selnevio.eleven.dialog.InputDialog2;
import com.selnevio.eleven.dialog.InputListener;
import com.selnevio.eleven.model.TrackInfo;
import com.selnevio.eleven.ui.blur.BlurImageHelper;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.TimeFormatUtils;

import java.util.ArrayList;

public class TogetherLikeAdapter extends BaseAdapter implements InputListener{
	private final String	logTag					= "TogetherLikeAdapter";
	private LayoutInflater	inflater				= null;
	private ArrayList		models					= null;
	private DisplayImageOptions		displayOptions	= null;
	private ImageLoader		imageLoader				= null;
	Context					context;
	TextView				nameView				=null;
	/**
	 * Text colors of the first inflated name view. Rows other than 0 are reset to these after a
	 * recycled row 0 had its color changed.
	 */
	private ColorStateList	defaultNameColors		= null;
	InputDialog2			editDialog				= null;
	/**
	 * Model of the row being renamed; NameClickListener sets it and onResult reads it.
	 */
	TrackInfo selectedModel;
	
	public TogetherLikeAdapter(Context context,
			DisplayImageOptions displayOptions, ArrayList models) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.models = models;
		this.displayOptions = displayOptions;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public void onResult(InputDialog2 dialog, int which) {
		switch (which) {
		// Only which == -1 does anything. The name is written to the private "robort_name"
		// preferences under the same key with a synchronous commit, then copied to the model and
		// the view. A click on row 0 must come first, because nameView, selectedModel and
		// editDialog are null until then.
		case -1:
		{
			SharedPreferences	preferencesc	= context.getSharedPreferences("robort_name", Context.MODE_PRIVATE);
		
			preferencesc.edit().putString("robort_name", editDialog.inputField.getText().toString()).commit();
			selectedModel.setTrackArtist(editDialog.inputField.getText().toString());
			nameView.setText(editDialog.inputField.getText());
			break;
		}
		}
	}
	
	
	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null here and 0 from getItemId for every row; row data is read from models by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TogetherLikeHolder holder;
		TrackInfo model = (TrackInfo) models.get(position);
		
		if (convertView == null) {
			holder = new TogetherLikeHolder(this);
			convertView = inflater.inflate(R.layout.lb_together_row_like_item,null);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.img_avatar);
			holder.nameView = (TextView) convertView	.findViewById(R.id.tv_name);
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_text);
			holder.levelView = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.badgeView = (TextView) convertView.findViewById(R.id.tv_badge);
			if (defaultNameColors == null) {
				defaultNameColors = holder.nameView.getTextColors();
			}
			convertView.setTag(holder);
			
		} else {
			holder = (TogetherLikeHolder) convertView.getTag();
		}
		if(position==0){
			holder.nameView.setText(model.getTrackArtist());
			holder.nameView.setTextColor(context.getResources().getColor(R.color.bbs_follow_name_robort_color));
		}else{
			holder.nameView.setText(model.getTrackArtist());
			holder.nameView.setTextColor(defaultNameColors);
		}
		
		// A new listener is attached on every bind, so a recycled view carries this row's position
		// and model.
		holder.nameView.setOnClickListener(new NameClickListener(this,position, holder, model));
           
		LogUtils.logInfo(logTag,"chatLikeFriendModel.getType()-----"+model.getSize());
 		// getSize picks the second line: 3 and 2 show fixed labels, and any other value shows
 		// getTrackPath.
 		if(model.getSize() == 3){
			holder.typeView.setText("图片");
		}else if (model.getSize()==2) {
			holder.typeView.setText("语音");
		}else{
			holder.typeView.setText(model.getTrackPath());
		}
		
		// The badge shows getRating as text when it is positive (4 shows "4") and is hidden for 0
		// or less. levelView below follows the same rule for getDuration.
		if(model.getRating()>0){
			holder.badgeView.setVisibility(View.VISIBLE);
			holder.badgeView.setBackgroundResource(R.drawable.bbs_chat_follow_like_num_bg);
			holder.badgeView.setText(model.getRating()+"");
		}else{
			holder.badgeView.setVisibility(View.GONE);
		}
		
		if ((model.getDuration() >0)) {
			holder.levelView.setVisibility(View.VISIBLE);
			TimeFormatUtils.setRelativeDayText(model.getDuration(), holder.levelView);
		}else{
			holder.levelView.setVisibility(View.GONE);
		}
		// Rows titled "robort" load no avatar and clear the one a recycled row showed. When
		// toLargeImageName of the title is empty, a blurred placeholder is set instead.
		if(!model.getTrackTitle().equals("robort")){
			if(StringUtils.isNotEmpty(StringUtils.toLargeImageName(model.getTrackTitle()))){
				
				ImageView imageView = holder.avatarView;
				imageLoader.displayImage(model.getTrackTitle(), holder.avatarView, displayOptions, new AvatarLoadListener(this,imageView));
			}else{
				BlurImageHelper.setBlurredImage(context,holder.avatarView);
			}
		
		}else{
			imageLoader.cancelDisplayTask(holder.avatarView);
			holder.avatarView.setImageDrawable(null);
		}
		return convertView;
	}
}
