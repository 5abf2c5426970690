/*
 * Hosts the maintenance pages as embedded activities and keeps their decor views in a stack so
 * back navigation steps through them. onCreate publishes the group in the static instance field,
 * which other pages use to push their views through replaceContentView, and starts BaoyangActivity
 * as the first page. popPage drops the top view and shows the one beneath it, finishing the group
 * once nothing remains.
 */
package com.belrerel.radiator.business.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.belrerel.radiator.common.base.ActivityGroupBase;

import java.util.ArrayList;
import java.util.List;

public class BaoyangActivityGroup extends ActivityGroupBase {
    /**
     * 当前实例
     */
    public static BaoyangActivityGroup instance;

    /**
     * 视图管理集合类
     */
    public List pageStack;

    /**
     * 返回上一个视图
     */
    public void popPage() {
        // Example: with [main, deep] the deep view is dropped and main shown again; a second pop
        // empties the stack and finishes the group.
        if (!pageStack.isEmpty()) {
            pageStack.remove(pageStack.get(pageStack.size() - 1));
            if (pageStack.isEmpty()) {
                finish();
            } else {
                View view = (View) pageStack.get(pageStack.size() - 1);
                setContentView(view);
            }
        } else {
            finish();
        }

    }

    /**
     * 实现返回按钮功能
     */
    public void onBackPressed() {
        popPage();
    }

    /**
     * 生成方法 初始化视图
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageStack = new ArrayList();
        instance = this;
        // The first page is started under the id "BaoyangActivity" and becomes the bottom of the
        // stack.
        Window window = getLocalActivityManager().startActivity(
                "BaoyangActivity",
                new Intent(BaoyangActivityGroup.this, BaoyangActivity.class));
        View view = window.getDecorView();
        replaceContentView(view);
    }

    /**
     * 实现返回物理按键功能
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only platforms up to DONUT route the raw back key here. Newer ones reach onBackPressed
        // directly.
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.DONUT) && (keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加在视图和当前视图
     *
     * @param view
     */
    public void replaceContentView(View view) {
        // Adding before showing keeps the last element equal to the visible view, which popPage
        // relies on.
        pageStack.add(view);
        setContentView(view);
    }
}
