/*
 * Shows a short sequence of guide images and advances one image per tap. After the last image it
 * shows a toast, records through User.saveGuide that the guide was seen, and pops itself off the
 * stack.
 */
package com.work.passenger.newFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.work.passenger.R;
import com.work.passenger.bean.User;
import com.work.passenger.utils.ToastUtils;

public class GuideFragment extends BaseFragment {
	@ViewInject(R.id.imgGuide)
	private ImageView imgGuide;
	/**
	 * Images are shown in array order, and the array's length decides how many taps finish the
	 * guide.
	 */
	private int[] resArray = new int[] {
			R.drawable.wel3, R.drawable.wel4
	};
	int index = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createViewNoRepeat(inflater, container, R.layout.new_frg_guide);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewUtils.inject(this,view);
		imgGuide.setImageResource(resArray[index]);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.imgGuide:
			index++;
			// With two images, the first tap sets index 1 and shows wel4. The second tap makes
			// index 2, which equals the length, so the guide ends.
			if(index>=resArray.length){
				ToastUtils.show(getActivity(), "新版本可以使用了，快来体验吧~");
				User.saveGuide(getActivity(),true);
				popFragment();
			}else{
				imgGuide.setImageResource(resArray[index]);
			}
			break;
		}
	}

	@Override
	public void notifyDataSetChanged() {

	}
	@Override
	public boolean onBackPressed() {
		return true;
	}

	@Override
	public void setClickEvent(View v) {
		imgGuide.setOnClickListener(this);
	}
}
