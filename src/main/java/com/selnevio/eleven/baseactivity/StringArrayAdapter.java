/*
 * BaseAdapter over a list of strings passed as varargs. Count and item come straight from that
 * list, and each position doubles as its item id.
 */
package com.selnevio.eleven.baseactivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringArrayAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List items = new ArrayList();

    public StringArrayAdapter(Context context1, String... astring) {
        context = context1;
        inflater = LayoutInflater.from(context1);
        // Null or zero-length input keeps the empty ArrayList, so getCount is 0. Otherwise
        // Arrays.asList wraps the given array as a fixed-size list.
        if (astring != null && astring.length > 0)
            items = Arrays.asList(astring);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        return null;
    }
}
