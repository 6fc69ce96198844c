package com.qq.wx.voice.recognizer;

/**
 * Raw PCM audio together with the frequency, channel configuration and bit depth it was recorded
 * with.
 */
public class VoiceRecordData {

	private int audioEncodingBits;
	private int channelConfiguration;
	private int frequency;
	private byte[] voiceBytes;
	/**
	 * Stays false until setIsLast is called.
	 */
	private boolean last;
	
	/**
	 * 根据频率、通道配置和编码位数创建录音原始数据实例
	 * 
	 * <br>
	 * @param frequency 录音的频率
	 * @param  channelConfiguration 通道配置
	 * @param audioEncodingBits 编码位数
	 * 
	 */
	public VoiceRecordData(int frequency, int channelConfiguration, int audioEncodingBits) {
		this.frequency = frequency;
		this.channelConfiguration = channelConfiguration;
		this.audioEncodingBits = audioEncodingBits;
	}

	/**
	 * 返回录音原始数据的编码模式
	 * 
	 * @return 录音原始数据的编码模式
	 * 
	 * 
	 */
	public int getAudioEncodingBits() {
		return audioEncodingBits;
	}

	/**
	 * 获取通道配置
	 * 
	 * <br>
	 * @return 录音机的通道配置
	 * 
	 */
	public int getChannelConfiguration() {
		return channelConfiguration;
	}

	/**
	 * 获取录音原始数据的频率
	 * 
	 * <br>
	 * @return 录音原始数据的频率
	 * 
	 */
	public int getFrequency() {
		return frequency;
	}

	/**
	 * 返回录音的原始数据,字节数组
	 * 
	 * <br>
	 * @return 字节数组
	 * 
	 */
	public byte[] getVoiceData() {
		return voiceBytes;
	}

	/**
	 * 返回录音原始数据,字节数组的长度
	 * 
	 * <br>
	 * @return 字节数组的长度
	 * 
	 */
	public int getVoiceDataLength() {
		// Throws NullPointerException until setVoiceData has been called.
		return voiceBytes.length;
	}

	/**
	 * 返回是否结束的标示
	 * 
	 * <br>
	 * @return true/false
	 * 
	 */
	public boolean isLast() {
		return last;
	}

	/**
	 * 设置录音原始数据的编码模式
	 * 
	 * <br>
	 * @param audioEncodingBits 录音原始数据的编码模式
	 * 
	 */
	public void setAudioEncodingBits(int audioEncodingBits) {
		this.audioEncodingBits = audioEncodingBits;
	}

	/**
	 * 设置录音原始数据的通道配置
	 * 
	 * <br>
	 * @param channel 录音原始数据的通道配置
	 * 
	 * 
	 */
	public void setChannelConfiguration(int channel) {
		this.channelConfiguration = channel;
	}

	/**
	 * 设置录音原始数据的频率模式
	 * 
	 * <br>
	 * @param frequency 录音原始数据的频率模式
	 * 
	 * 
	 */
	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	/**
	 * 设置是否结束
	 * 
	 * <br>
	 * @param last 是否结束
	 * 
	 */
	public void setIsLast(boolean last) {
		this.last = last;
	}

	/**
	 * 设置录音所得的原始数据
	 * 
	 * <br>
	 * @param voiceBytes 原始数据
	 * @param len 长度
	 */
	public void setVoiceData(byte voiceBytes[],int len) {
		// Copies the first len bytes, so later changes to the caller's buffer do not reach this
		// record. A len larger than the source array throws.
		this.voiceBytes = new byte[len];
		System.arraycopy(voiceBytes, 0, this.voiceBytes, 0, len);
	}
}
