/*
 * Routes every click on the free layout through one switch in onClick, which starts
 * AttentionDoctor, Consult or Zhuanli, or finishes the activity. onCreate inflates the layout
 * before init because init looks each button up in that layout and registers this activity as its
 * listener. A button that init does not register never reaches onClick, even when onClick has a
 * case for its id.
 */
package com.mivetor.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.mivetor.medical.investment.management.R;

import view.TouchImageView;

/**
 * Doctor list screen. Each "chakan" button opens AttentionDoctor with a fixed int "id" extra, each
 * "zixun" button opens Consult, and this activity is the single click listener for every button.
 */
@TargetApi(Build.VERSION_CODES.ECLAIR)
@SuppressLint("NewApi")
public class Free extends Activity implements OnClickListener {

	private TouchImageView image1;
	private ImageView mImageShowView = null;
	private ImageButton free_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.free);
		mImageShowView = new ImageView(this);
		init();
	}

	private ImageButton free_Ima;
	private Button zixun, zixun2, zixun3, zixun4, zixun5, zixun6, chakan,
			chakan2, chakan3, chakan4, chakan5, chakan6, chakan_free;

	/**
	 * Looks up each button by its layout id and makes this activity its listener. The first
	 * consult button's layout id is zixunssssss, and onClick matches on that same id, so the two
	 * must change together.
	 */
	public void init() {
		free_Ima = (ImageButton) findViewById(R.id.free_Ima);
		free_back = (ImageButton) findViewById(R.id.free_back);
		zixun = (Button) findViewById(R.id.zixunssssss);
		chakan = (Button) findViewById(R.id.chakan);

		zixun2 = (Button) findViewById(R.id.zixun2);
		chakan2 = (Button) findViewById(R.id.chakan2);

		zixun3 = (Button) findViewById(R.id.zixun3);
		chakan3 = (Button) findViewById(R.id.chakan3);

		zixun4 = (Button) findViewById(R.id.zixun4);
		chakan4 = (Button) findViewById(R.id.chakan4);

		zixun5 = (Button) findViewById(R.id.zixun5);
		chakan5 = (Button) findViewById(R.id.chakan5);

		chakan6 = (Button) findViewById(R.id.chakan6);
		zixun6 = (Button) findViewById(R.id.zixun6);
 
		zixun.setOnClickListener(this);
		chakan.setOnClickListener(this);

		zixun2.setOnClickListener(this);
		chakan2.setOnClickListener(this);

		zixun3.setOnClickListener(this);
		chakan3.setOnClickListener(this);

		zixun4.setOnClickListener(this);
		chakan4.setOnClickListener(this);

		zixun5.setOnClickListener(this);
		chakan5.setOnClickListener(this);

		free_back.setOnClickListener(this);

		// chakan is registered a second time here. setOnClickListener replaces the earlier
		// listener with the same one, so a tap on chakan is still handled once.
		chakan.setOnClickListener(this);

		chakan6.setOnClickListener(this);
		zixun6.setOnClickListener(this);
		free_Ima.setOnClickListener(this);
	}

	int lastDistance = -1;
	int currentDistance;
	private GestureDetector gestureScanner;

	@Override
	public void onClick(View v) {
		// The branch is picked by the clicked view's layout id, not by the field it was stored in.
		// A registered view whose id has no case here does nothing.
		switch (v.getId()) {
		// finish closes this screen and returns to whatever activity started it.
		case R.id.free_back:
			finish();
			break;
		// The detail buttons send the int values 3, 254, 255, 256, 257 and 258 under the key "id",
		// for chakan through chakan6 in that order.
		case R.id.chakan:
			Intent chakan = new Intent(Free.this, AttentionDoctor.class);
			chakan.putExtra("id", 3);
			startActivity(chakan);
			break;
		// Consult is started with no extras, so every consult button opens the same screen.
		case R.id.zixunssssss:
			Intent zixun = new Intent(Free.this, Consult.class);
			startActivity(zixun);
			break;
		case R.id.chakan2:
			Intent chakan2 = new Intent(Free.this, AttentionDoctor.class);
			chakan2.putExtra("id", 254);
			startActivity(chakan2);
			break;
		case R.id.zixun2:
			Intent zixun2 = new Intent(Free.this, Consult.class);
			startActivity(zixun2);
			break;

		case R.id.chakan3:
			Intent chakan3 = new Intent(Free.this, AttentionDoctor.class);
			chakan3.putExtra("id", 255);
			startActivity(chakan3);
			break;
		case R.id.zixun3:
			Intent zixun3 = new Intent(Free.this, Consult.class);
			startActivity(zixun3);
			break;
		case R.id.chakan4:
			Intent chakan4 = new Intent(Free.this, AttentionDoctor.class);
			chakan4.putExtra("id", 256);
			startActivity(chakan4);
			break;
		case R.id.zixun4:
			Intent zixun4 = new Intent(Free.this, Consult.class);
			startActivity(zixun4);
			break;
		case R.id.chakan5:
			Intent chakan5 = new Intent(Free.this, AttentionDoctor.class);
			chakan5.putExtra("id", 257);
			startActivity(chakan5);
			break;
		// zixun6 has no branch of its own and falls through to zixun5, so both start Consult the
		// same way.
		case R.id.zixun6:
		case R.id.zixun5:
			Intent zixun5 = new Intent(Free.this, Consult.class);
			startActivity(zixun5);
			break;
		case R.id.chakan6:
			Intent chakan6 = new Intent(Free.this, AttentionDoctor.class);
			chakan6.putExtra("id", 258);
			startActivity(chakan6);
			break;
		// free_Ima opens Zhuanli with no extras.
		case R.id.free_Ima:
			Intent intent = new Intent(Free.this, Zhuanli.class);
			startActivity(intent);
			break;
		}
	}

}
