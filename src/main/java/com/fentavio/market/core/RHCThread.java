/*
 * Runs work on background and main threads, and builds a countdown timer on top of them. When a
 * UIThread is started, it posts one message to the context's main looper and runs run(context)
 * there, unless the activity is finishing. CountDownThread drives a worker that passes the
 * remaining seconds to every tick callback on the main thread once per unit, counts down, and at
 * zero calls every end callback on the main thread. start replaces any running worker, and each
 * worker stops when the activity finishes.
 */
package com.fentavio.market.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一抽象 子线程和UI线程
 */

public abstract class RHCThread {
    /**
     * 子线程
     */
    public static class SubThread extends Thread{
        @Override
        public void run() {
            super.run();
        }
    }


    /**
     * ui线程 需要在子类中实现run函数
     */
    public abstract static class UIThread extends SubThread{
        private Context context;
        public UIThread(@NonNull Context context) {
            this.context = context;
        }
        @Override
        public void run() {
            if (context!=null) {
                // The handler is bound to the main looper, so handleMessage and run(context)
                // execute on the main thread; the started thread only sends the message.
                new Handler(context.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        //activity生命周期结束了
                        if (context instanceof AppCompatActivity) {
                            AppCompatActivity appCompatActivity = (AppCompatActivity) context;
                            // Skips the work once the activity is finishing, so callbacks do not
                            // touch a closing screen.
                            if (appCompatActivity.isFinishing()) {
                                return;
                            }
                        }
                        run(context);
                    }
                }.sendEmptyMessage(0);
            }
        }

        public abstract void run(Context context);
    }

    /**
     * 倒计时线程 记时 运行相关线程
     */
    public static class CountDownThread {
        //默认倒计时单位为1秒
        private long unit=1000l;
        /**
         * Defaults to unit, i.e. 1000, which the worker reads as seconds, so an unset countdown
         * lasts 1000 seconds.
         */
        private long endSeconds=unit;
        private RHCActivity activity;

        public CountDownThread(RHCActivity activity) {
            this.activity = activity;
        }

        public void setEndSeconds(long endSeconds) {
            this.endSeconds = endSeconds;
        }
        private SubCountDownThread countDownThreadTemp=null;
        /**
         * Callers add callbacks through the getters; reusing a key replaces the earlier callback.
         */
        private Map<String,RHCAcceptor.Acceptor1<Long>> onClockRunningAcceptor=new HashMap<String,RHCAcceptor.Acceptor1<Long>>();
        private Map<String,RHCAcceptor.Acceptor> onClockEndAcceptor=new HashMap<String,RHCAcceptor.Acceptor>();

        public void restart(){
            //如果已经有子线程在运行 重启
            if(countDownThreadTemp!=null){
                countDownThreadTemp.stopThread();
                start();
            }
        }

        public Map<String, RHCAcceptor.Acceptor1<Long>> getOnClockRunningAcceptor() {
            return onClockRunningAcceptor;
        }

        public Map<String, RHCAcceptor.Acceptor> getOnClockEndAcceptor() {
            return onClockEndAcceptor;
        }

        /**
         * 开始
         */
        public void start(){
            if(countDownThreadTemp!=null){
                // The old worker only has its flag cleared and exits at its next check of that
                // flag.
                countDownThreadTemp.stopThread();
            }
            // endSeconds is read here, so a later setEndSeconds takes effect at the next start.
            countDownThreadTemp=new SubCountDownThread(endSeconds);
            countDownThreadTemp.start();
        }

        public void stopThread(){
            countDownThreadTemp.stopThread();
        }
        //子线程 倒计时执行任务
        private class SubCountDownThread extends SubThread{
            /**
             * Volatile because stop calls from other threads, such as the finish listener, clear
             * it while the worker loop reads it.
             */
            private volatile boolean isRunning = false;
            //默认倒计时单位为1秒
            private long currentSeconds=unit;
            public SubCountDownThread(long currentSeconds) {
                // Seconds to milliseconds, e.g. 60 becomes 60000.
                this.currentSeconds=currentSeconds*1000;
                // Registered under the worker's own toString as key, so each worker has a separate
                // finish listener.
                activity.registListener(this.toString(), new RHCActivity.OnFinishListener() {
                    @Override
                    public void finish(RHCActivity rhcActivity) {
                        stopThread();
                    }
                });
            }
            @Override
            public void run() {
                super.run();
                // Trace for 3 seconds: currentSeconds starts at 3000 and ticks report 3, 2 and 1,
                // with a sleep after each. After the third sleep the value reaches 0 and the end
                // callbacks are posted.
                while(isRunning) {
                    //执行timer运行方法
                   for(final RHCAcceptor.Acceptor1<Long> runningAcceptor:onClockRunningAcceptor.values()){
                       new UIThread(activity) {
                           @Override
                           public void run(Context context) {
                               // Ticks posted before a stop are dropped when they reach the main
                               // thread.
                               if(isRunning) {
                                   runningAcceptor.accept(currentSeconds/1000, true);
                               }
                           }
                       }.start();
                   }
                    try {
                        //线程等待一个单位
                        sleep(unit);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts the sleep short; the loop goes on.
                        e.printStackTrace();
                    }
                    // A stop during the sleep skips the decrement, and the loop exits.
                    if(isRunning) {
                        currentSeconds -= unit;
                        if (currentSeconds <=0) {
                            isRunning=false;
                            //执行timer结束方法,同ui线程
                            for(final RHCAcceptor.Acceptor acceptor:onClockEndAcceptor.values()){
                                new UIThread(activity) {
                                    @Override
                                    public void run(Context context) {
                                        if(!isRunning){
                                            acceptor.accept(true);
                                        }
                                    }
                                }.start();
                            }
                        } else {
                           if(isRunning){
                               // The next tick runs in the next pass of the loop on the same thread.
                               continue;
                           }
                        }
                    }
                }
            }

            @Override
            public void start() {
                isRunning=true;
                super.start();
            }

            public void stopThread(){
                isRunning=false;
            }
        }

    }

}
