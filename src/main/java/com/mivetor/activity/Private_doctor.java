/*
 * Shows the private doctor screen, whose back, add-doctor and history buttons are all wired to
 * onClick by init. The back button starts MainActivity through a new intent.
 */
package com.mivetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.mivetor.medical.investment.management.R;

public class Private_doctor  extends Activity implements View.OnClickListener{
	private Button private_doctor_adddoctor,private_doctor_history;
	private ImageButton private_doctor_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.private_doctor);
		super.onCreate(savedInstanceState);
		init();
	}
	/**
	 * Looks up the three buttons and registers this activity as their click listener; it must run
	 * after setContentView.
	 */
	public void init(){
		private_doctor_back=(ImageButton) findViewById(R.id.private_doctor_back);
		private_doctor_adddoctor=(Button) findViewById(R.id.private_doctor_adddoctor);
		private_doctor_history=(Button) findViewById(R.id.private_doctor_history);
		private_doctor_back.setOnClickListener(this);
		private_doctor_history.setOnClickListener(this);
		private_doctor_adddoctor.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens MainActivity without finishing this activity.
		case R.id.private_doctor_back:
			Intent intent = new Intent(Private_doctor.this,
					MainActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
