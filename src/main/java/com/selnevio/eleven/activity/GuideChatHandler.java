/*
 * Runs the chat guide one step per message: codes 1 to 6 each open the next full-screen
 * translucent dialog, attach click listeners to its images and release the images of the previous
 * step's dialog. Codes 10 and 11 only rearrange the activity's overlay views and post code 2 or 1
 * on activity.handler3 after one second. The handler writes directly into the activity's fields
 * (image views, rootLayout and the chatStep dialogs), which the listeners it installs also use.
 * Each step from 2 on dereferences the dialog stored by the step before it, so the codes must
 * arrive in order. Codes not listed are ignored.
 */
package com.selnevio.eleven.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selnevio.eleven.dialog.ImageGridDialog;
import com.selnevio.eleven.dialog.ThreeImageDialogA;
import com.selnevio.eleven.dialog.ThreeImageDialogB;
import com.selnevio.eleven.dialog.ThreeImageDialogC;
import com.selnevio.eleven.dialog.ThreeImageDialogD;
import com.selnevio.eleven.dialog.ThreeImageDialogE;

class GuideChatHandler extends Handler {
    final GuideChatOneActivity activity;

    GuideChatHandler(GuideChatOneActivity guidechatoneactivity) {
        super();
        activity = guidechatoneactivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            // Step one shows imageThree (0 is View.VISIBLE), hides imageFour and opens the first
            // dialog; its top, side and bottom images each get their own listener.
            case 1: // '\001'
                activity.imageThree.setVisibility(0);
                activity.imageFour.setVisibility(View.INVISIBLE);
                activity.chatStepOne = new ThreeImageDialogD(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, "");
                activity.chatStepOne.show();
                activity.chatStepOne.topImage.setOnClickListener(new GuideChatOneHintClickListener(activity));
                activity.chatStepOne.sideImage.setOnClickListener(new GuideChatOneRetryListener(activity));
                activity.chatStepOne.bottomImage.setOnClickListener(new GuideChatOneHintTapListener(activity));
                break;

            // Step two hides rootLayout and imageOne and shows imageTwo and imageThree before
            // switching dialogs.
            case 2: // '\002'
                activity.imageFour.setVisibility(View.INVISIBLE);
                activity.rootLayout.setVisibility(View.INVISIBLE);
                activity.imageTwo.setVisibility(0);
                activity.imageOne.setVisibility(View.INVISIBLE);
                activity.imageThree.setVisibility(0);
                activity.chatStepTwo = new ThreeImageDialogE(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, "");
                activity.chatStepTwo.show();
                // The new dialog is shown first and the old one's images are released afterwards;
                // chatStepOne must already be set by code 1, or this throws a
                // NullPointerException.
                activity.chatStepOne.releaseImages();
                activity.chatStepTwo.topImage.setOnClickListener(new GuideChatOneStageThreeListener(activity));
                activity.chatStepTwo.sideImage.setOnClickListener(new GuideChatOneStepListener(activity));
                activity.chatStepTwo.bottomImage.setOnClickListener(new GuideChatOneStageThreeAltListener(activity));
                break;

            case 3: // '\003'
                activity.imageFour.setVisibility(View.INVISIBLE);
                activity.imageThree.setVisibility(0);
                activity.chatStepThree = new ThreeImageDialogA(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, "");
                activity.chatStepThree.show();
                // Needs chatStepTwo from code 2.
                activity.chatStepTwo.releaseImages();
                activity.chatStepThree.topImage.setOnClickListener(new GuideChatOneStageFourListener(activity));
                activity.chatStepThree.sideImage.setOnClickListener(new GuideChatOneNextListener2(activity));
                activity.chatStepThree.bottomImage.setOnClickListener(new GuideChatOneStageFourAltListener(activity));
                break;

            // Step four makes rootLayout visible again and hides imageTwo and imageOne.
            case 4: // '\004'
                activity.imageFour.setVisibility(View.INVISIBLE);
                activity.rootLayout.setVisibility(0);
                activity.imageTwo.setVisibility(View.INVISIBLE);
                activity.imageOne.setVisibility(View.INVISIBLE);
                activity.imageThree.setVisibility(0);
                activity.chatStepFour = new ThreeImageDialogC(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, "");
                activity.chatStepFour.show();
                // Needs chatStepThree from code 3.
                activity.chatStepThree.releaseImages();
                activity.chatStepFour.topImage.setOnClickListener(new GuideChatOneStageFiveListener(activity));
                activity.chatStepFour.sideImage.setOnClickListener(new GuideChatOneCloseListener(activity));
                activity.chatStepFour.bottomImage.setOnClickListener(new GuideChatOneStageFiveAltListener(activity));
                break;

            case 5: // '\005'
                activity.imageFour.setVisibility(View.INVISIBLE);
                activity.rootLayout.setVisibility(0);
                activity.imageTwo.setVisibility(View.INVISIBLE);
                activity.imageOne.setVisibility(View.INVISIBLE);
                activity.imageThree.setVisibility(0);
                activity.chatStepFive = new ThreeImageDialogB(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, "");
                activity.chatStepFive.show();
                // Needs chatStepFour from code 4.
                activity.chatStepFour.releaseImages();
                activity.chatStepFive.topImage.setOnClickListener(new GuideChatOneStageSixListener(activity));
                activity.chatStepFive.sideImage.setOnClickListener(new GuideChatOneSkipListener(activity));
                activity.chatStepFive.bottomImage.setOnClickListener(new GuideChatOneStageSixAltListener(activity));
                break;

            // Step six shows imageFour and hides rootLayout (4 is View.INVISIBLE), then opens a
            // dialog with five clickable images instead of three.
            case 6: // '\006'
                activity.imageFour.setVisibility(0);
                activity.rootLayout.setVisibility(4);
                activity.chatStepSix = new ImageGridDialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, "");
                activity.chatStepSix.show();
                // Needs chatStepFive from code 5.
                activity.chatStepFive.releaseImages();
                activity.chatStepSix.imageOne.setOnClickListener(new GuideChatOneOverlayClickListener(activity));
                activity.chatStepSix.imageTwo.setOnClickListener(new GuideChatOneNextListener(activity));
                activity.chatStepSix.imageThree.setOnClickListener(new GuideChatOneOverlayDismissListener(activity));
                activity.chatStepSix.imageFour.setOnClickListener(new GuideChatOneReplyListener(activity));
                activity.chatStepSix.imageFive.setOnClickListener(new GuideChatOneRestartListener(activity));
                break;

            // Code 10 releases the step one dialog's images, leaves imageTwo as the only visible
            // overlay image and posts code 2 on activity.handler3 after 1000 ms.
            case 10: // '\n'
                activity.chatStepOne.releaseImages();
                activity.imageFour.setVisibility(View.INVISIBLE);
                activity.rootLayout.setVisibility(4);
                activity.imageTwo.setVisibility(0);
                activity.imageOne.setVisibility(View.INVISIBLE);
                activity.imageThree.setVisibility(View.INVISIBLE);
                activity.handler3.sendEmptyMessageDelayed(2, 1000L);
                break;

            // Code 11 leaves imageOne as the only visible overlay image and posts code 1 on
            // activity.handler3 after 1000 ms.
            case 11: // '\013'
                activity.imageFour.setVisibility(View.INVISIBLE);
                activity.rootLayout.setVisibility(View.INVISIBLE);
                activity.imageTwo.setVisibility(View.INVISIBLE);
                activity.imageOne.setVisibility(0);
                activity.imageThree.setVisibility(View.INVISIBLE);
                activity.handler3.sendEmptyMessageDelayed(1, 1000L);
                break;
        }
    }
}
