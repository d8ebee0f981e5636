/*
 * Carries one player notification over the event bus: a state code, plus position and duration for
 * progress events; the one-argument form leaves both at 0.
 */
package cn.velvabex.moxin.mxmp.extend.module.audio.event;

/**
 * 音频播放事件
 */

public class PlaybackEvent {

    public int position;
    public int duration;
    /**
     * 0 准备完成, 1 开始播放, 2 播放进度, 3 播放完成, 4 出错, 5 跳转完成, 6 缓冲更新
     */
    public int state = 0;

    public PlaybackEvent(int position, int duration, int state) {
        super();
        this.position = position;
        this.duration = duration;
        this.state = state;
    }
    public PlaybackEvent(int state) {
        super();
        this.state = state;
    }
}
