/*
 * Plays a timed, staged scan on a worker thread and reports each stage to the UI through a
 * handler. The worker, a BaoyangDeepThread, is created in onCreate and started from onResume only
 * when it is not alive and running is true. runCpuScan chains into the memory and display scans,
 * each of seven named steps; a step posts message 1092 with its name, then every 100 ms posts 1365
 * with a percentage rising by step up to 100. With step at 5 one step takes 20 ticks, about two
 * seconds, so the three phases sleep about 42 seconds in all. finishScan stores the result through
 * CoolingManager, sends a broadcast and posts 1638.
 */
package com.belrerel.radiator.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrerel.radiator.R;
import com.belrerel.radiator.business.cooling.CoolingManager;
import com.belrerel.radiator.common.base.BaseActivity;

public class BaoyangDeepActivity extends BaseActivity {

    /**
     * 消息绑定
     */
    private Handler handler;

    /**
     * Percent added per 100 ms tick; a value that does not divide 100, such as 30, yields 30, 60,
     * 90 and then a capped 100.
     */
    private int step = 5;

    /**
     * 标题文本
     */
    private TextView titleText;

    /**
     * 扫描线程
     */
    private Thread worker = null;

    /**
     * Reset to 0 by resetProgress each time a scan starts.
     */
    int progress = 0;

    /**
     * 控制线程一次运行，最可能的情形是onResume被调用
     */
    boolean running = true;

    /**
     * 扫描ImageView
     */
    ImageView scanIcon;

    /**
     * 状态ImageView
     */
    ImageView statusIcon;

    /**
     * 进展文本 该文本还会关联到当前插入的视图当中
     */
    TextView progressText;

    /**
     * 扫描日志
     */
    ScrollView scrollView;

    /**
     * 日志布局
     */
    LinearLayout logContainer;

    /**
     * 开始扫描
     */
    LinearLayout scanLayout;

    /**
     * 扫描结束
     */
    LinearLayout doneLayout;


    /**
     * 开启硬件降耗扫描
     */
    private void startWorker() {
        // A Thread can be started only once, so a new worker is built for each run; the isAlive
        // check keeps a resume during a scan from starting a second one.
        if (worker != null && !worker.isAlive() && running) {
            resetProgress();
            createWorker();
            worker.start();
        }

    }

    /**
     * 发送当前步骤名称，并逐步推进该步骤的进度直到100
     *
     * @param stepName
     * @throws InterruptedException
     */
    private void runStep(String stepName) throws InterruptedException {
        Message stepMessage = new Message();
        stepMessage.what = 1092;
        stepMessage.obj = stepName;
        handler.sendMessage(stepMessage);

        // The do-while always sends at least one progress message, and the last one is capped at
        // exactly 100.
        int i = 0;
        do {
            Thread.sleep(100L);
            /* 处理事件 */
            i += step;
            Message message = new Message();
            message.what = 1365;
            message.obj = i > 100 ? 100 : i;
            handler.sendMessage(message);

        } while (i < 100);

    }

    /**
     * 重置
     */
    private void resetProgress() {
        progress = 0;
        statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.baoyang_scan_ic1));
        statusIcon.invalidate();
    }

    /**
     * 扫描日志 增加信息
     *
     * @param stepName
     */
    final void addLogItem(String stepName) {
        // Each call appends one row to the log and repoints progressText at that row's percent
        // label, so only the newest row is the current one.
        LayoutInflater inflater = LayoutInflater.from(this);

        View layout = inflater.inflate(R.layout.baoyang_deep_scan_item, null);

        TextView stepText = (TextView) layout
                .findViewById(R.id.tv_baoyang_scan_item_file);
        stepText.setText(stepName);

        TextView percentText = (TextView) layout
                .findViewById(R.id.tv_baoyang_scan_item_percent);
        percentText.setText("0%");

        progressText = percentText;

        logContainer.addView(layout);
    }

    /*
     * 创建线程
     */
    private void createWorker() {
        // The thread receives this activity, through which it can call the scan and finish
        // methods.
        worker = new BaoyangDeepThread(this);
    }

    /**
     * 消息绑定
     */
    private void createHandler() {
        handler = new BaoyangDeepActivityHandler(this, this);
    }

    /**
     * CPU检测
     *
     * @throws InterruptedException
     */
    final void runCpuScan() throws InterruptedException {
        final String steps[] = {"正在初始化CPU降耗程序", "正在进行手机CPU检测",
                "CPU repair program ready", "CPU power test", "Restoring CPU operation speed",
                "Restoring CPU power", "Re read the CPU data"};

        // Each phase first posts its own marker, 273 here, then 546 for memory and 819 for
        // display.
        handler.sendEmptyMessage(273);
        for (int i = 0; i < steps.length; i++) {
            runStep(steps[i]);
        }

        // Called only after the last CPU step, so the phases always run CPU, memory, display; an
        // interrupt during any sleep throws InterruptedException and ends the whole chain.
        runMemoryScan();

    }

    /**
     * 内存扫描。 增加内存的扫描效果
     *
     * @throws InterruptedException
     */
    private void runMemoryScan() throws InterruptedException {
        final String steps[] = {"正在初始化内存降耗程序", "正在进行手机内存检测",
                "The program began to work", "phone memory performance test",
                "Memory fragments are finishing", "Adjusting performance",
                "Re acquisition memory data"};

        handler.sendEmptyMessage(546);
        for (int i = 0; i < steps.length; i++) {
            runStep(steps[i]);
        }
        runDisplayScan();
    }

    /**
     * 显示芯片检测。 增加模拟效果。只是在日志
     *
     * @throws InterruptedException
     */
    private void runDisplayScan() throws InterruptedException {
        final String steps[] = {"正在初始化芯片降耗程序", "正在进行显示芯片检测",
                "Display chip proofreading", "Display chip performance test",
                "Test are intelligent control", "The intelligent control",
                "Re read the display chip data"};
        handler.sendEmptyMessage(819);
        for (int i = 0; i < steps.length; i++) {
            runStep(steps[i]);
        }
    }

    /**
     * 完成硬件释热操作，计算已经完成扫描结果并重绘视图
     */
    final void finishScan() {
        // Stores the new cooling value first, then sends an implicit broadcast carrying only this
        // action string, then posts 1638 to the handler.
        CoolingManager.updateDown(getApplicationContext());
        Intent intent = new Intent();
        intent.setAction("com.belrerel.radiator.business.service.StatusNoticeService.NotifyReceiver");
        sendBroadcast(intent);

        handler.sendEmptyMessage(1638);
    }

    /**
     * 让扫描rotating
     */
    final void animateIcon() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.baoyang_scan_pic_rotating);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        scanIcon.startAnimation(anim);
        scanIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_page_title);
        titleText.setText("硬件降耗");

        scrollView = (ScrollView) findViewById(R.id.scroll_baoyang_scan);
        logContainer = (LinearLayout) findViewById(R.id.layout_baoyang_scan);
        scanLayout = (LinearLayout) findViewById(R.id.layout_baoyang_progress);
        doneLayout = (LinearLayout) findViewById(R.id.layout_baoyang_done);

        // The finished layout gets its listener now but stays hidden until the scan ends.
        doneLayout
                .setOnClickListener(new BaoyangDeepStartClickListener(this));

        scanIcon = (ImageView) findViewById(R.id.image_quick_scan_logo);
        statusIcon = (ImageView) findViewById(R.id.image_quick_main_logo);

        scanLayout.setVisibility(View.VISIBLE);
        doneLayout.setVisibility(View.GONE);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoyang_scan);
        initViews();
        // The handler and the first worker exist before onResume, which starts the thread that
        // posts to the handler.
        createHandler();
        createWorker();
        super.initButtons();
    }

    @Override
    public void onResume() {
        super.onResume();
        startWorker();
    }

    @Override
    protected void onDestroy() {
        // Stops the scan's sleep, so the thread ends without recording a result.
        worker.interrupt();
        super.onDestroy();
    }

}
