/*
 * Backs a list of editable option fields whose rows can be added, removed and reordered. Text
 * lives in items, which is pre-filled with maxCount empty strings, and only the first visibleCount
 * entries are shown. getView binds each row's CustomEditText to its entry, and TextChangeWatcher
 * writes edits back through the row index kept in the field's tag. EditFinishListener and
 * DisableFocusTask turn fields unfocusable, onTouch turns one back on and raises the keyboard, and
 * editTexts records the field bound at each position for that purpose.
 */
package com.selnevio.eleven.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.custom.view.CustomEditText;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ThemeColorResolver;

import java.util.ArrayList;

public class TopicDragListAdapter extends BaseAdapter implements View.OnTouchListener {
    //定义要使用到的相关成员变量
    private ThemeColorResolver resHelper = null;
    private LayoutInflater inflater = null;
    private Handler handler = null;
    /**
     * pageSize only sets the starting visibleCount.
     */
    private int pageSize = 0;
    /**
     * maxCount fixes the size of items and editTexts; visibleCount must stay at or below it,
     * because getView reads items by position.
     */
    private int maxCount = 0;
    private int visibleCount = 0;
    /**
     * Untyped list holding one String per slot; unused slots hold empty strings.
     */
    public ArrayList items = null;
    /**
     * The EditText last bound at each position, or null before that row was first shown.
     */
    ArrayList editTexts = null;
    private Context context = null;

    /**
     * Description: 适配器的构造方法
     * @param context 上下文
     * @param handler 消息发送处理句柄
     * @param pageSize 页面大小
     * @param maxCount 总条目数
     */
    public TopicDragListAdapter(Context context, Handler handler, int pageSize, int maxCount) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.handler = handler;
        this.pageSize = pageSize;
        this.maxCount = maxCount;
        this.resHelper = new ThemeColorResolver(context.getResources());
        this.visibleCount = this.pageSize;
        this.items = new ArrayList();
        this.editTexts = new ArrayList();
        // Both lists get exactly maxCount slots up front, so later set(index) calls never need to
        // grow them.
        for (int i = 0; i < this.maxCount; i++) {
            items.add(i, "");
            editTexts.add(i, null);
        }
    }

    /**
     * 设置文字颜色
     * @param viewHolder
     */
    private void bindTextColors(ViewHolder2 viewHolder) {
        // Colours are looked up by name in the alternate theme and reapplied on every bind.
        viewHolder.editText.setHintTextColor(resHelper.getAltThemeColor("bbs_topic_publish_text_color"));
        viewHolder.editText.setTextColor(resHelper.getAltThemeColor("bbs_topiclist_text_content_color"));
    }

    /**
     * 处理点击和焦点事件
     * @param viewHolder 绑定View的相应变量
     * @param position 当前位置
     */
    private void bindListeners(ViewHolder2 viewHolder, int position) {
        //输入完成后取消焦点
        viewHolder.editText.setOnFinishComposingListener(new EditFinishListener(this));
        // setOnFocusChangeListener and setOnEditorActionListener replace any earlier listener on a
        // recycled field, so each bind leaves one of each.
        viewHolder.editText.setOnFocusChangeListener(new TopicFocusListener(this));
        //必须加上这一行消掉回车事件的默认处理
        viewHolder.editText.setOnEditorActionListener(new EditorActionHandler(this));
    }

    /**
     * Shows one more row, up to maxCount, and refreshes the list.
     */
    public void increaseVisibleCount() {
        if (this.visibleCount < this.maxCount) {
            ++this.visibleCount;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Shifts later visible entries left over the removed one, blanks every slot from the old last
     * visible index to the end, and shrinks the count by one. For example, visibleCount 4 with
     * [a,b,c,d] and position 1 gives [a,c,d,""] and visibleCount 3. The list is not notified here.
     */
    public void removeItem(int position) {
        LogUtils.logInfo("TopicDragListAdapter","删除了某个位置的选项----------"+position);
        if (position < this.visibleCount - 1) {
            for (int i = position; i < this.visibleCount - 1; i++) {
                items.set(i, (String) items.get(i + 1));
            }
        }
        for (int i = this.visibleCount - 1; i < this.maxCount; i++) {
            items.set(i, "");
        }

        --this.visibleCount;
    }

    /**
     * Moves one entry to another index by shifting the entries between them. For example,
     * [a,b,c,d] with from 3 and to 1 saves d, shifts c and b right, and gives [a,d,b,c]. An index
     * at or above maxCount leaves items unchanged.
     */
    public void moveItem(int from, int to) {
        LogUtils.logInfo("TopicDragListAdapter","移动了某个位置的选项----------"+from+"-------------"+to);
        for(int i = 0 ;i<items.size();i++){
            LogUtils.logInfo("TopicDragListAdapter",	"第"+i+"个选项的内容为："+(String) items.get(i));
        }
        if (from < this.maxCount && to < this.maxCount) {
            String temp = "";
            if (from > to) {
                temp = (String) items.get(from);
                for (int i = from; i > to; i--) {
                    items.set(i, (String) items.get(i - 1));
                }
                items.set(to, temp);
            } else {
                temp = (String) items.get(from);
                for (int i = from; i < to; i++) {
                    items.set(i, (String) items.get(i + 1));
                }
                items.set(to, temp);
            }
        }
        for(int i = 0 ;i<items.size();i++){
            LogUtils.logInfo("TopicDragListAdapter",	"第"+i+"个选项的内容为："+(String) items.get(i));
        }

    }

    /**
     * Copies the given texts into the first slots and shows at least two rows, so one string gives
     * visibleCount 2. The array must not be longer than maxCount, and slots past its length keep
     * their earlier text.
     */
    public void setItems(String[] items) {
        for (int i = 0; i < items.length; i++) {
            this.items.set(i, items[i]);
        }
        this.visibleCount = items.length < 2 ? 2 : items.length;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.visibleCount;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder = null;
        // A new row gets a holder, its EditText and a single TextChangeWatcher, while a recycled
        // row reuses them, so the watcher is added only once per view.
        if (convertView == null) {
            viewHolder = new ViewHolder2(this);
            //加载布局文件
            convertView = inflater.inflate(R.layout.item_topic_drag, null);
            //获得布局文件的EditText
            viewHolder.editText = (CustomEditText) convertView.findViewById(R.id.item_topic_edit);
            //添加位置标识
            viewHolder.editText.setTag(Integer.valueOf(position));
            convertView.setTag(viewHolder);
            //添加改变事件
            viewHolder.editText.addTextChangedListener(new TextChangeWatcher(this, viewHolder));
        } else {
            // A recycled view may now show another position, so the tag is updated before setText
            // below, which fires the watcher and must write to the new index.
            viewHolder = (ViewHolder2) convertView.getTag();
            //添加位置标识
            viewHolder.editText.setTag(Integer.valueOf(position));
        }
        viewHolder.editText.setWidth(ElevenApplication.screenWidth);

        //如果list中item不为空就写，否则就写空字符串
        if (StringUtils.isNotEmpty((String) items.get(position))) {
            // Because the tag already holds this position, the watcher writes the same text back
            // into items.
            viewHolder.editText.setText((String) items.get(position));
            viewHolder.editText.setHint("");
        } else {
            viewHolder.editText.setText("");
            String hintText = "";
            // Empty slots show a hint chosen by position: 0 to 4 have their own text, and later
            // positions get an empty hint.
            switch (position) {
                case 0:
                    hintText = "点击编辑";
                    break;
                case 1:
                    hintText = "长按排序";
                    break;
                case 2:
                    hintText = "滑动删除";
                    break;
                case 3:
                    hintText = "新选项";
                    break;
                case 4:
                    hintText = "新选项";
                    break;

                default:
                    break;
            }
            viewHolder.editText.setHint(hintText);
        }
        //设置颜色
        bindTextColors(viewHolder);
        //设置各种监听
        bindListeners(viewHolder, position);
        //将每个Item的EidttView存入List，便于按照全局编辑状态来设置同时只有一个Edit得到焦点。
        editTexts.set(position, viewHolder.editText);

        return convertView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtils.logInfo("TopicDragListAdapter","onTouch");
        // v must be a row view whose tag is a ViewHolder2, as getView sets it.
        CustomEditText editText = ((ViewHolder2) v.getTag()).editText;
        // Re-enables the focus that EditFinishListener and DisableFocusTask removed, then moves
        // the cursor to the end of the text and requests focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setCursorVisible(true);
        editText.setSelection(editText.getText().toString().length());
        editText.requestFocus();
        editText.requestFocusFromTouch();
        editText.setBackgroundColor(context.getResources().getColor(R.color.white));

        //手动弹出软键盘
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open for this field.
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        // Returning false lets the touch go on to the view's normal handling.
        return false;
    }
}
