/*
 * Copies the recorded WAV file into wavDirectory under redPacketWavName, then registers the sound
 * with HongbaoSoundListener and reports event 800005; an IOException shows a failure toast
 * instead.
 */
package com.tencent.eyeplan.activity;

import android.widget.Toast;

import com.tencent.eyeplan.e.Callback;
import com.tencent.eyeplan.hongbao.HongbaoSoundListener;
import com.tencent.eyeplan.util.EventReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

class RedPacketConfirmCallback implements Callback {
	
	final RedPacketClickListener owner;

	RedPacketConfirmCallback(RedPacketClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		File srcFile = new File(owner.owner.mFilePath, owner.owner.mWavFileName);
		File descFile = new File(owner.owner.wavDirectory, owner.owner.redPacketWavName);
		// If the recording is missing, nothing is copied and no toast appears.
		if (srcFile.exists()) {
			FileInputStream in;
			try {
				in = new FileInputStream(srcFile);
				try {
					// Each read's count limits the write, so a short last chunk is copied exactly.
					byte[] bytes = new byte[1024];
					FileOutputStream out = new FileOutputStream(descFile);
					try {
						int count;
						while ((count = in.read(bytes)) != -1) {
							out.write(bytes, 0, count);
						}
					} finally {
						// The nested finally blocks close both streams even when a read or write
						// throws.
						out.close();
					}
				} finally {
					in.close();
				}
				
				HongbaoSoundListener.getInstance(owner.owner).setCustomSound(owner.owner.mFilePath + owner.owner.redPacketWavName);
				
				Toast.makeText(owner.owner.getApplicationContext(), "红包提醒音设置成功.", Toast.LENGTH_LONG).show();
				EventReporter.getInstance().report(owner.owner, "800005");
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(owner.owner.getApplicationContext(), "红包提醒音设置失败.", Toast.LENGTH_LONG).show();
			}
		}

	}
}
