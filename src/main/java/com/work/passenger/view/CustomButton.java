/*
 * Button that on start counts down two minutes in one-second ticks, staying disabled and showing
 * the seconds left, then re-enables with the retry label; stop ends it early with the same result.
 */
package com.work.passenger.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

@SuppressLint("Recycle")
public class CustomButton extends Button {
	private long millisInFuture = 120000; 
	private long countDownInterval = 1000; 
	/**
	 * Built once from the fields above; each start runs the full 120 seconds again.
	 */
	private TimeCount timeCount = new TimeCount(millisInFuture,countDownInterval);

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void stop(){
		if(timeCount!=null){
			timeCount.cancel();
			CustomButton.this.setEnabled(true);
			CustomButton.this.setText("再发\n一次");
		}
	}
	
	public void start(){
		if(timeCount!=null){
			timeCount.start();
		}
	}

	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override 
		public void onTick(long millisUntilFinished) { 
			CustomButton.this.setEnabled(false);
			// Integer division floors: 119500 ms left shows 119.
			CustomButton.this.setText(millisUntilFinished / 1000 + "秒");
		}

		@Override
		public void onFinish() {
			CustomButton.this.setEnabled(true);
			CustomButton.this.setText("再发\n一次");
		}
	}
}
