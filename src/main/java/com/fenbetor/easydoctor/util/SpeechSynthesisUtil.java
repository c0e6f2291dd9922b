/*
 * Builds a cloud speech synthesizer with a fixed voice, speed and volume, and speaks a given text
 * through it. Each startSpeaking call gets a newly created and configured synthesizer from
 * getSpeechSynthesizer. It then starts playback with either the caller's listener or a shared
 * listener whose callbacks all do nothing.
 */
package com.fenbetor.easydoctor.util;

import android.os.Bundle;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.fenbetor.easydoctor.EasyDoctorApplication;

/**
 * 功能描述： 语音合成
 */
public class SpeechSynthesisUtil {

    //合成监听器
    private static SynthesizerListener mSynListener = new SynthesizerListener() {
        //合成开始
        @Override
        public void onSpeakBegin() {
        }
        //完成
        @Override
        public void onCompleted(SpeechError arg0) {
        }
        //合成缓冲进度
        @Override
        public void onBufferProgress(int arg0, int arg1, int arg2,
                                     String arg3) {
        }
        //暂停
        @Override
        public void onSpeakPaused() {
        }
        //合成进度
        @Override
        public void onSpeakProgress(int arg0, int arg1, int arg2) {
        }
        //恢复
        @Override
        public void onSpeakResumed() {
        }
        //执行事件
        @Override
        public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
        }
    };

    /**
     * Creates the synthesizer on the application context with no init listener, sets voice, speed
     * 30, volume 80 and the cloud engine, and returns it; nothing is cached, so each call yields a
     * new instance.
     */
    public static SpeechSynthesizer getSpeechSynthesizer(){
        SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(EasyDoctorApplication.getInstance(),null);
        mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyu");
        mTts.setParameter(SpeechConstant.SPEED, "30");
        mTts.setParameter(SpeechConstant.VOLUME, "80");
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        return mTts;
    }

    /**
     * The synthesizer is local to this call, and callbacks for msg are reported to l.
     */
    public static void startSpeaking(String msg,SynthesizerListener l){
        SpeechSynthesizer mTts = getSpeechSynthesizer();
        mTts.startSpeaking(msg, l);
    }

    /**
     * Uses the shared empty listener, so begin, progress, completion and error events are not
     * observed.
     */
    public static void startSpeaking(String msg){
        startSpeaking(msg,mSynListener);
    }

}
