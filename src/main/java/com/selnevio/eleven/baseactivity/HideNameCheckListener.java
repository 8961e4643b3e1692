/*
 * Persists BaseMainSlidingMenu's name-hiding switch to the app database under hide_name. The state
 * is read from the menu's switchButton, not from the flag argument. A checked switch stores "1"
 * and returns at once. An unchecked one stores "0", first showing a hint dialog once, with that
 * once tracked in the hide_dialog preferences.
 */
package com.selnevio.eleven.baseactivity;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.utils.LogUtils;

class HideNameCheckListener implements CompoundButton.OnCheckedChangeListener {

    final BaseMainSlidingMenu a;

    HideNameCheckListener(BaseMainSlidingMenu basemainslidingmenu) {
        a = basemainslidingmenu;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        LogUtils.logInfo("BaseMainSlidingMenu", (new StringBuilder()).append("mToggBtn.isChange----").append(a.switchButton.isChecked()).toString());
        if (a.switchButton.isChecked()) {
            LogUtils.logInfo("BaseMainSlidingMenu", "mToggBtn.isChange----\u5173");
            ElevenApplication.database.setValue("hide_name", "1");
            return;
        }
        // Mode 0 is MODE_PRIVATE. This preference file only records whether the hint has been
        // shown and is separate from the database value.
        SharedPreferences sharedpreferences = a.context.getSharedPreferences("hide_dialog", 0);
        SharedPreferences.Editor editor;
        // The hint dialog is shown only the first time anonymity is switched on
        if (!sharedpreferences.contains("hide_main_sliding_name")) {
            a.hintDialog = new MessageDialog2(a.context, 0x7f0b0007, "\u4e0d\u540c\u7684\u8bbe\u7f6e\u5c06\u4f1a\u5728\u53d1\u8868\u7684\u6587\u7ae0\u4e2d\u663e\u793a\u4e3a\u4e0d\u540c\u7684\u8eab\u4efd\u72b6\u6001\u54e6~\u4ed6\u4eba\u65e0\u6cd5\u5728\u4e2a\u4eba\u4e3b\u9875\u4e2d\u67e5\u770b\u4f60\u533f\u540d\u53d1\u5e03\u8fc7\u7684\u6587\u7ae0");
            a.hintDialog.setTitleText("\u6e29\u99a8\u63d0\u793a");
            a.hintDialog.setConfirmText("");
            a.hintDialog.setCancelText("\u77e5\u9053\u4e86");
            a.hintDialog.show();
            editor = sharedpreferences.edit();
            // Only the key's presence is checked later, so the stored 1 just marks the hint as
            // seen. commit writes synchronously, before hide_name is saved.
            editor.putInt("hide_main_sliding_name", 1);
            editor.commit();
        }
        ElevenApplication.database.setValue("hide_name", "0");
    }
}
