// Stand-in for the unavailable com.xinqidian.adcommon library: its feedback screen. A text field and
// a submit button; nothing is sent anywhere, the submit only confirms with a toast. Views are built
// in code.
package com.xinqidian.adcommon.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xinqidian.adcommon.util.ToastUtils;

public class FeedBackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, 0, padding, padding);

        TextView titleTv = new TextView(this);
        titleTv.setText("意见反馈");
        titleTv.setTextColor(Color.parseColor("#000000"));
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setGravity(Gravity.CENTER);
        root.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 3));

        final EditText contentEt = new EditText(this);
        contentEt.setHint("请输入您的宝贵意见");
        contentEt.setGravity(Gravity.TOP);
        contentEt.setMinLines(6);
        root.addView(contentEt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button submitBtn = new Button(this);
        submitBtn.setText("提交");
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(contentEt.getText().toString().trim())) {
                    ToastUtils.show("请输入反馈内容");
                    return;
                }
                ToastUtils.show("提交成功，感谢您的反馈");
                finish();
            }
        });
        root.addView(submitBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
