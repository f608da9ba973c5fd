// Stand-in for the unavailable com.xinqidian.adcommon library: its JumpUtils (opening a QQ chat with
// customer service). The service account is not known, so the chat link names none.
package com.xinqidian.adcommon.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class JumpUtils {

    private final Context context;

    public JumpUtils(Context context) {
        this.context = context;
    }

    public void jumpQQ() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&version=1"));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("请先安装QQ");
        }
    }
}
